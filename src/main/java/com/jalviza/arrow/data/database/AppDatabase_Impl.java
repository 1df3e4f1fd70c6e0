/*
 * Concrete database for the synctask and notification tables. It hands out one NotificationDao and
 * one SyncTaskDao per database, each built on first request under a lock on this object and
 * published through a volatile field. The open helper wraps the schema delegate and identity hash
 * in a RoomOpenHelper callback inside a FrameworkSQLiteOpenHelper. clearAllTables empties both
 * tables inside a single transaction.
 */
package com.jalviza.arrow.data.database;

import androidx.room.RoomOpenHelper;

import kotlin.jvm.internal.Intrinsics;


import android.content.Context;

import com.newrelic.agent.android.instrumentation.Instrumented;

import app.notificationstore.NotificationDao;
import app.notificationstore.SyncTaskDao;

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

@Instrumented
public final class AppDatabase_Impl extends AppDatabase {
    public volatile NotificationDao notificationDao;
    public volatile SyncTaskDao syncDao;

    @Override
    public final List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getTypeConverters() {
        // Each DAO class is listed with an empty converter list, so neither DAO gets a type
        // converter.
        HashMap map = new HashMap();
        map.put(NotificationDao.class, Collections.emptyList());
        map.put(SyncTaskDao.class, Collections.emptyList());

        return map;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views; the tracker watches only the two table names passed below.
        HashMap shadowTablesMap = new HashMap(0);
        HashMap viewTables = new HashMap(0);

        return new InvalidationTracker(this, shadowTablesMap, viewTables, new String[] {"synctask", "notification"});
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The delegate and IDENTITY_HASH let RoomOpenHelper check the stored schema identity and
        // create or migrate the schema when the database opens.
        RoomOpenHelper callback = new RoomOpenHelper(config, new AppDatabaseDelegate(this), AppDatabaseDelegate.IDENTITY_HASH);

        Context context = config.context;
        Intrinsics.checkNotNullParameter(context, "context");
        String name = config.name;

        // Calling getClass here makes a missing factory fail with a NullPointerException; the
        // helper is then built directly from the config's context and name.
        config.sqliteOpenHelperFactory.getClass();
        return new FrameworkSQLiteOpenHelper(context, name, callback, false, false);
    }

    @Override
    public final SyncTaskDao getSyncTaskDao() {
        SyncTaskDao dao;
        // Double-checked locking: the volatile read skips the lock once the DAO exists, and the
        // second check inside the block stops two racing threads from each building an instance.
        if (this.syncDao != null) {
            dao = this.syncDao;
        } else {
            synchronized (this) {
                if (this.syncDao == null) {
                    this.syncDao = new SyncTaskDao(this);
                }
                dao = this.syncDao;
            }
        }
        return dao;
    }

    @Override
    public final NotificationDao getNotificationDao() {
        NotificationDao dao;
        // Same lazy pattern as getSyncTaskDao, with its own field.
        if (this.notificationDao != null) {
            dao = this.notificationDao;
        } else {
            synchronized (this) {
                if (this.notificationDao == null) {
                    this.notificationDao = new NotificationDao(this);
                }
                dao = this.notificationDao;
            }
        }
        return dao;
    }

    @Override
    public final void clearAllTables() {
        assertNotMainThread();
        // Both deletes share one transaction, so a failure in the second delete rolls back the
        // first.
        beginTransaction();
        try {
            getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `synctask`");
            getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `notification`");
            setTransactionSuccessful();
        } finally {
            // Runs on failure too, so the transaction is ended either way; if
            // setTransactionSuccessful was not reached, the transaction ends with a rollback.
            notifyInvalidatedTables();
        }
    }
}
