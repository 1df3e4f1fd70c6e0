package db;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalviza.arrow.data.database.AppDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A compiled statement of the app database shared between calls (Room's SharedSQLiteStatement):
 * acquire() hands out the cached statement unless it is in use, release() gives it back.
 */
public abstract class BundleCatalog {
    public final AppDatabase database;
    private final AtomicBoolean lock = new AtomicBoolean(false);
    private SupportSQLiteStatement statement;

    public BundleCatalog(AppDatabase database) {
        this.database = database;
    }

    public BundleCatalog(AppDatabase database, int kind) {
        this(database);
    }

    public abstract String createQuery();

    public final SupportSQLiteStatement acquire() {
        database.assertNotMainThread();
        if (!lock.compareAndSet(false, true)) {
            return compile();
        }
        if (statement == null) {
            statement = compile();
        }
        return statement;
    }

    public final void release(SupportSQLiteStatement used) {
        if (used == statement) {
            lock.set(false);
        }
    }

    private SupportSQLiteStatement compile() {
        return database.getOpenHelper().getWritableDatabase().compileStatement(createQuery());
    }
}
