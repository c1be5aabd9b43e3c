package db;

/**
 * androidx.sqlite's SupportSQLiteProgram under the name the framework SQLite adapter (app.sqlite) imports.
 */
public interface SupportSQLiteProgram extends androidx.sqlite.db.SupportSQLiteProgram {
}
