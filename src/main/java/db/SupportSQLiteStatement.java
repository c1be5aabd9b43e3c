package db;

/**
 * androidx.sqlite's SupportSQLiteStatement under the name the framework SQLite adapter (app.sqlite) imports.
 */
public interface SupportSQLiteStatement extends androidx.sqlite.db.SupportSQLiteStatement {
}
