/*
 * Base for a Room database: it owns the open helper, the invalidation tracker, the DAO accessors
 * and the transaction helpers that subclasses and DAOs call. The constructor asks the subclass for
 * its invalidation tracker, so createInvalidationTracker runs before any subclass field is set.
 * Every database call goes through getOpenHelper, so internalOpenHelper must be assigned first,
 * and notifyInvalidatedTables also needs queryExecutor. A write runs beginTransaction, then the
 * statements, then setTransactionSuccessful, and calls notifyInvalidatedTables in a finally block;
 * that call ends the transaction and queues a table refresh once the outermost transaction has
 * closed.
 */
package com.jalviza.arrow.data.database;

import kotlin.jvm.internal.Intrinsics;

import android.database.Cursor;
import android.os.CancellationSignal;
import android.os.Looper;

import app.notificationstore.NotificationDao;
import app.notificationstore.SyncTaskDao;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import androidx.room.DatabaseConfiguration;
import androidx.room.DelegatingOpenHelper;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.collections.EmptySet;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public final InvalidationTracker invalidationTracker;
    public SupportSQLiteOpenHelper internalOpenHelper;
    public List callbacks;
    /**
     * When true, assertNotMainThread returns without checking the thread.
     */
    public boolean allowMainThreadQueries;
    public final ReentrantReadWriteLock transactionLock;
    /**
     * Per-thread marker read by assertNotSuspendingTransaction; a non-null value with no open
     * transaction makes that check throw.
     */
    public final ThreadLocal suspendingTransactionContext;
    public final LinkedHashMap typeConverterMap;
    public final LinkedHashMap daoCache;
    public Executor queryExecutor;
    public volatile SupportSQLiteDatabase database;

    public AppDatabase() {
        // Called from the base constructor, so an override must not read fields of its own class,
        // because they are still unset at this point.
        InvalidationTracker tracker = createInvalidationTracker();
        this.invalidationTracker = tracker;
        this.typeConverterMap = new LinkedHashMap();
        this.transactionLock = new ReentrantReadWriteLock();
        this.suspendingTransactionContext = new ThreadLocal();
        Map synchronizedMap = Collections.synchronizedMap(new LinkedHashMap());
        Intrinsics.checkNotNullExpressionValue(synchronizedMap, "synchronizedMap(mutableMapOf())");
        this.daoCache = new LinkedHashMap();
    }

    /**
     * Walks the chain of DelegatingOpenHelper wrappers and returns the first helper that is an
     * instance of klass, or null when the chain ends at a helper of another type; asking for the
     * inner type through one wrapper returns the inner helper after one recursive step.
     */
    public static Object unwrapDelegate(Class klass, SupportSQLiteOpenHelper delegate) {
        if (klass.isInstance(delegate)) {
            return delegate;
        }
        if (delegate instanceof DelegatingOpenHelper) {
            SupportSQLiteOpenHelper innerDelegate = ((DelegatingOpenHelper) delegate).getDelegate();

            return unwrapDelegate(klass, innerDelegate);
        }
        return null;
    }

    public abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config);
    /**
     * Defaults are no auto migrations, no required specs and no type converters; AppDatabase_Impl
     * overrides all three.
     */
    public List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        Intrinsics.checkNotNullParameter(autoMigrationSpecs, "autoMigrationSpecs");

        return EmptyList.INSTANCE;
    }

    public Set getRequiredAutoMigrationSpecs() {
        return EmptySet.INSTANCE;
    }

    public Map getTypeConverters() {
        return MapsKt.emptyMap();
    }

    public abstract InvalidationTracker createInvalidationTracker();

    /**
     * Skipped entirely when allowMainThreadQueries is true; otherwise it throws when called on the
     * main looper's thread.
     */
    public final void assertNotMainThread() {
        if (this.allowMainThreadQueries) {
            return;
        }
        boolean bl = Looper.getMainLooper().getThread() == Thread.currentThread();
        if (bl) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.".toString());
        }
    }

    public abstract SyncTaskDao getSyncTaskDao();
    public abstract NotificationDao getNotificationDao();
    /**
     * Throws UninitializedPropertyAccessException while internalOpenHelper is unassigned, so no
     * database access works before it is set.
     */
    public final SupportSQLiteOpenHelper getOpenHelper() {
        SupportSQLiteOpenHelper helper = this.internalOpenHelper;
        if (helper != null) {
            return helper;
        }
        Intrinsics.throwUninitializedPropertyAccessException("internalOpenHelper");
        throw null;
    }

    public final void assertNotSuspendingTransaction() {
        // Passes when the writable database is inside a transaction or this thread has no marker;
        // it throws only for a thread that carries the marker while no transaction is open.
        if (getOpenHelper().getWritableDatabase().inTransaction() || suspendingTransactionContext.get() == null) {
            return;
        }
        throw new IllegalStateException("Cannot access database on a different coroutine context inherited from a suspending transaction.".toString());
    }

    public final void beginTransaction() {
        assertNotMainThread();
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        InvalidationTracker tracker = this.invalidationTracker;
        tracker.syncTriggers$room_runtime_release(db);
        // With write-ahead logging, a non-exclusive transaction lets other connections keep
        // reading while this one writes; without it, an exclusive transaction is begun.
        if (db.isWriteAheadLoggingEnabled()) {
            db.beginTransactionNonExclusive();
        } else {
            db.beginTransaction();
        }
    }

    public final void notifyInvalidatedTables() {
        // Ending the transaction commits only if setTransactionSuccessful was called on it; a
        // nested call returns early below because an outer transaction is still open.
        getOpenHelper().getWritableDatabase().endTransaction();
        if (getOpenHelper().getWritableDatabase().inTransaction()) {
            return;
        }
        InvalidationTracker tracker = this.invalidationTracker;
        // compareAndSet lets only one refresh be queued at a time, so while the flag is true later
        // calls skip execute.
        if (tracker.getPendingRefresh().compareAndSet(false, true)) {
            // The executor comes from the database that owns the tracker and must already be set,
            // or this throws.
            Executor executor = ((AppDatabase) tracker.getDatabase$room_runtime_release()).queryExecutor;
            if (executor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("internalQueryExecutor");
                throw null;
            }
            executor.execute(tracker.refreshRunnable);
        }
    }

    public final Cursor query(SupportSQLiteQuery query, CancellationSignal signal) {
        Intrinsics.checkNotNullParameter(query, "query");
        assertNotMainThread();
        assertNotSuspendingTransaction();

        // The cancellation signal is passed on only when one is given; a null signal uses the
        // plain query call.
        if (signal != null) {
            return getOpenHelper().getWritableDatabase().query(query, signal);
        } else {
            return getOpenHelper().getWritableDatabase().query(query);
        }
    }

    public final void setTransactionSuccessful() {
        getOpenHelper().getWritableDatabase().setTransactionSuccessful();
    }
}
