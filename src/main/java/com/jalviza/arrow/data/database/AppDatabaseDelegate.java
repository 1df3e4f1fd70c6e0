package com.jalviza.arrow.data.database;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Schema of the app database (version 34): creates the "synctask" and "notification" tables with
 * the columns the DAO statements bind, and hands the opened database to AppDatabase.
 */
public final class AppDatabaseDelegate extends RoomOpenHelper.Delegate {
    public static final String IDENTITY_HASH = "arrow-34-synctask-notification";
    private final AppDatabase database;

    public AppDatabaseDelegate(AppDatabase database) {
        super(34);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `synctask` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `syncTaskId` INTEGER NOT NULL, `taskCreatedAt` TEXT, `taskModifiedAt` TEXT, `objectId` TEXT NOT NULL, `objectArrowId` TEXT NOT NULL, `objectType` TEXT NOT NULL, `operationType` TEXT NOT NULL, `operationStatus` TEXT NOT NULL, `operationParameter` TEXT NOT NULL, `operationInfo` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `arrowId` TEXT NOT NULL, `notificationId` INTEGER NOT NULL, `notificationType` TEXT NOT NULL, `alarmTime` TEXT, `status` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `synctask`");
        db.execSQL("DROP TABLE IF EXISTS `notification`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        database.database = db;
        database.invalidationTracker.internalInit$room_runtime_release(db);
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
