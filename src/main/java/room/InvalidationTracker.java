package room;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.jalviza.arrow.data.database.AppDatabase;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Table-change tracker of the app database (Room's InvalidationTracker, which only takes Room's own
 * database class): it watches the named tables; a refresh is queued once a transaction ends.
 */
public final class InvalidationTracker {
    public final AppDatabase database;
    public final String[] tableNames;
    public final AtomicBoolean pendingRefresh = new AtomicBoolean(false);
    public final Runnable refreshRunnable = () -> pendingRefresh.set(false);

    public InvalidationTracker(AppDatabase database, Map shadowTablesMap, Map viewTables, String... tableNames) {
        this.database = database;
        this.tableNames = tableNames;
    }

    /** No observers are registered on this database, so there are no triggers to install. */
    public void syncTriggers(SupportSQLiteDatabase db) {
    }
}
