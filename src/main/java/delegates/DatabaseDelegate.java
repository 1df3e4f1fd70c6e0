package delegates;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.jalviza.arrow.data.database.AppDatabase_Impl;

/** Creates the app database's two tables (columns as the DAOs' statements write them). */
public final class DatabaseDelegate extends RoomOpenHelper.Delegate {
    private final AppDatabase_Impl database;

    public DatabaseDelegate(AppDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `arrowId` TEXT NOT NULL, `notificationId` INTEGER NOT NULL, `notificationType` TEXT NOT NULL, `alarmTime` TEXT NOT NULL, `status` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `synctask` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `syncTaskId` INTEGER NOT NULL, `taskCreatedAt` TEXT NOT NULL, `taskModifiedAt` TEXT NOT NULL, `objectId` TEXT NOT NULL, `objectArrowId` TEXT NOT NULL, `objectType` TEXT NOT NULL, `operationType` TEXT NOT NULL, `operationStatus` TEXT NOT NULL, `operationParameter` TEXT NOT NULL, `operationInfo` TEXT)");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `notification`");
        db.execSQL("DROP TABLE IF EXISTS `synctask`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        database.database = db;
    }
}
