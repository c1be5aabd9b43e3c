package db;

/**
 * androidx.sqlite's SupportSQLiteOpenHelper under the name the framework SQLite adapter (app.sqlite) imports.
 */
public interface SupportSQLiteOpenHelper extends androidx.sqlite.db.SupportSQLiteOpenHelper {
}
