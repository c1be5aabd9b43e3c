package migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.rentatec.database.AppDatabase_Impl;

/**
 * Opens a database of the first schema version with the current one: the tables it lacks are
 * created, the rows it holds are kept.
 */
public final class DatabaseMigration extends Migration {
    public DatabaseMigration() {
        // Covers only a jump from version 1 straight to the current version.
        super(1, AppDatabase_Impl.VERSION);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // The first-version test shows existing Project rows surviving this step.
        AppDatabase_Impl.createTables(database);
    }
}
