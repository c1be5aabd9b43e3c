package db;

/**
 * androidx.sqlite's SupportSQLiteDatabase under the name the framework SQLite adapter (app.sqlite) imports.
 */
public interface SupportSQLiteDatabase extends androidx.sqlite.db.SupportSQLiteDatabase {
}
