package app.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.CancellationSignal;
import android.util.Pair;

import java.util.List;

import db.SimpleSQLiteQuery;
import db.SupportSQLiteDatabase;
import db.SupportSQLiteQuery;
import db.SupportSQLiteStatement;

/**
 * Adapter exposing a framework SQLiteDatabase through the SupportSQLiteDatabase interface; every
 * call forwards to the wrapped database.
 */
public class FrameworkDatabase implements SupportSQLiteDatabase {
    /**
     * Passed as selection args to rawQueryWithFactory because arguments are bound by the support
     * query inside the cursor factory instead.
     */
    public static final String[] NO_ARGS = new String[0];
    public final SQLiteDatabase database;

    public FrameworkDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public boolean isWriteAheadLoggingEnabled() {
        return database.isWriteAheadLoggingEnabled();
    }

    @Override
    public void beginTransaction() {
        database.beginTransaction();
    }

    @Override
    public void beginTransactionNonExclusive() {
        database.beginTransactionNonExclusive();
    }

    @Override
    public void endTransaction() {
        database.endTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public boolean inTransaction() {
        return database.inTransaction();
    }

    @Override
    public boolean isOpen() {
        return database.isOpen();
    }

    public String getPath() {
        return database.getPath();
    }

    @Override
    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) {
        database.execSQL(sql, bindArgs);
    }

    @Override
    public SupportSQLiteStatement compileStatement(String sql) {
        return new FrameworkStatement(database.compileStatement(sql));
    }

    @Override
    public List<Pair<String, String>> getAttachedDbs() {
        return database.getAttachedDbs();
    }

    /**
     * Arguments are bound in the cursor factory, after the framework compiles the SQL into an
     * SQLiteQuery and before the cursor is created, so the query runs with the support query's
     * bindings.
     */
    @Override
    public Cursor query(SupportSQLiteQuery supportQuery) {
        return database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(
                    SQLiteDatabase sqLiteDatabase,
                    SQLiteCursorDriver masterQuery,
                    String editTable,
                    SQLiteQuery query
            ) {
                // Binding must happen here, before the SQLiteCursor is built, because the query
                // executes when the cursor first fills its window.
                supportQuery.bindTo(new FrameworkProgram(query));
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, supportQuery.getSql(), NO_ARGS, null);
    }

    @Override
    public Cursor query(String query) {
        // Wraps plain SQL so it takes the same factory path as any other query.
        return query(new SimpleSQLiteQuery(query));
    }

    /**
     * Same binding path as the query without a signal; the signal lets the caller cancel the query
     * while it runs.
     */
    @Override
    public Cursor query(
            final SupportSQLiteQuery supportQuery,
            CancellationSignal signal
    ) {
        return database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(
                    SQLiteDatabase sqLiteDatabase,
                    SQLiteCursorDriver masterQuery,
                    String editTable,
                    SQLiteQuery query
            ) {
                supportQuery.bindTo(new FrameworkProgram(query));
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, supportQuery.getSql(), NO_ARGS, null, signal);
    }

    @Override
    public void close() {
        database.close();
    }
}
