package migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.jalviza.arrow.data.database.AppDatabaseDelegate;

/**
 * The Room migration from schema 32 to 34 that AppModuleProvider registers: it creates the
 * version-34 tables (synctask, notification) that do not exist yet; existing rows stay.
 */
public final class DatabaseMigration extends Migration {
    public DatabaseMigration() {
        // Covers version 32 straight to 34, so Room runs this one step for a version-32 database.
        super(32, 34);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        // The delegate's statements are all CREATE ... IF NOT EXISTS; it uses no database field there.
        new AppDatabaseDelegate(null).createAllTables(db);
    }
}
