/*
 * Implements SupportSQLiteDatabase on top of an Android SQLiteDatabase, passing most calls
 * straight through. Queries run through rawQueryWithFactory with no framework arguments, and the
 * support query binds its own values from inside the cursor factory, wrapped in FrameworkProgram.
 * compileStatement wraps framework statements in FrameworkStatement. delete and update build their
 * SQL as text and bind every value through such a statement.
 */
package app.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.util.Pair;

import java.util.List;
import java.util.Locale;

import db.SimpleSQLiteQuery;
import db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;
import db.SupportSQLiteStatement;

public class FrameworkDatabase implements SupportSQLiteDatabase {
    /**
     * Shared empty argument array, so the framework binds nothing itself before the support query
     * binds its own values.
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
        // Every begin must be paired with endTransaction, usually in a finally block; the work is
        // committed only if setTransactionSuccessful was called in between, otherwise it is rolled
        // back.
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
        // Each call compiles a new statement, which the caller should close when done.
        return new FrameworkStatement(database.compileStatement(sql));
    }

    @Override
    public List<Pair<String, String>> getAttachedDbs() {
        return database.getAttachedDbs();
    }

    @Override
    public Cursor query(SupportSQLiteQuery supportQuery) {
        // Binding happens inside the factory because that is the first point where the framework's
        // SQLiteQuery exists; the support query writes its values into it through FrameworkProgram
        // before the cursor is built.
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
        }, supportQuery.getSql(), NO_ARGS, null);
    }

    @Override
    public Cursor query(String query) {
        // Wraps raw SQL in a SimpleSQLiteQuery so it follows the same factory binding path as any
        // other support query.
        return query(new SimpleSQLiteQuery(query));
    }

    @Override
    public Cursor query(
            final SupportSQLiteQuery supportQuery,
            CancellationSignal signal
    ) {
        // Same as the query above, except that the signal lets another thread cancel the query,
        // which then throws OperationCanceledException.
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

    @Override
    public void beginTransactionWithListener(SQLiteTransactionListener listener) {
        database.beginTransactionWithListener(listener);
    }

    @Override
    public void beginTransactionWithListenerNonExclusive(SQLiteTransactionListener listener) {
        database.beginTransactionWithListenerNonExclusive(listener);
    }

    @Override
    public boolean isDbLockedByCurrentThread() {
        return database.isDbLockedByCurrentThread();
    }

    @Override
    public boolean yieldIfContendedSafely() {
        // Yields only if other threads are waiting for the lock and returns true if it did; the
        // transaction is ended and restarted, so the caller cannot treat it as one atomic unit.
        return database.yieldIfContendedSafely();
    }

    @Override
    public boolean yieldIfContendedSafely(long sleepAfterYieldDelay) {
        return database.yieldIfContendedSafely(sleepAfterYieldDelay);
    }

    @Override
    public int getVersion() {
        return database.getVersion();
    }

    @Override
    public void setVersion(int version) {
        database.setVersion(version);
    }

    @Override
    public long getMaximumSize() {
        return database.getMaximumSize();
    }

    @Override
    public long setMaximumSize(long numBytes) {
        return database.setMaximumSize(numBytes);
    }

    @Override
    public long getPageSize() {
        return database.getPageSize();
    }

    @Override
    public void setPageSize(long numBytes) {
        database.setPageSize(numBytes);
    }

    @Override
    public Cursor query(String query, Object[] bindArgs) {
        // The bind arguments travel inside the SimpleSQLiteQuery and are bound in the cursor
        // factory, not passed to the framework as strings.
        return query(new SimpleSQLiteQuery(query, bindArgs));
    }

    @Override
    public long insert(String table, int conflictAlgorithm, ContentValues values) {
        // No nullColumnHack is passed; the framework returns the new row id, or -1 if the insert
        // fails.
        return database.insertWithOnConflict(table, null, values, conflictAlgorithm);
    }

    @Override
    public int delete(String table, String whereClause, Object[] whereArgs) {
        // A null or empty whereClause drops the WHERE, so every row in the table is deleted. For
        // table "t", clause "id=?" and args {5}, the statement is DELETE FROM t WHERE id=? with 5
        // bound, and the call returns the number of rows removed.
        String sql = "DELETE FROM " + table
                + (whereClause == null || whereClause.isEmpty() ? "" : " WHERE " + whereClause);
        SupportSQLiteStatement statement = compileStatement(sql);
        SimpleSQLiteQuery.bind(statement, whereArgs);
        return statement.executeUpdateDelete();
    }

    @Override
    public int update(String table, int conflictAlgorithm, ContentValues values, String whereClause,
            Object[] whereArgs) {
        // conflictAlgorithm indexes CONFLICT_VALUES directly, so only 0 through 5 are accepted;
        // any other value throws ArrayIndexOutOfBoundsException.
        StringBuilder sql = new StringBuilder("UPDATE ").append(CONFLICT_VALUES[conflictAlgorithm])
                .append(table).append(" SET ");
        // Column values take the first slots and where-arguments follow them, matching the order
        // in which the ? placeholders appear in SET and then WHERE.
        Object[] bindArgs = new Object[values.size() + (whereArgs == null ? 0 : whereArgs.length)];
        int i = 0;
        for (String column : values.keySet()) {
            // Each column and its value are taken in the same loop step, so placeholders and
            // values stay aligned whatever order keySet returns.
            sql.append(i > 0 ? "," : "").append(column).append("=?");
            bindArgs[i++] = values.get(column);
        }
        if (whereArgs != null) {
            System.arraycopy(whereArgs, 0, bindArgs, i, whereArgs.length);
        }
        if (whereClause != null && !whereClause.isEmpty()) {
            // Example: values {a=1, b=2} with keySet yielding a then b, clause "id=?", args {7}
            // and algorithm 5 give roughly UPDATE OR REPLACE t SET a=?,b=? WHERE id=? with bound
            // values 1, 2, 7.
            sql.append(" WHERE ").append(whereClause);
        }
        SupportSQLiteStatement statement = compileStatement(sql.toString());
        SimpleSQLiteQuery.bind(statement, bindArgs);
        return statement.executeUpdateDelete();
    }

    /** The UPDATE keywords for each SQLiteDatabase.CONFLICT_* value, indexed by that value. */
    private static final String[] CONFLICT_VALUES =
            {"", " OR ROLLBACK ", " OR ABORT ", " OR FAIL ", " OR IGNORE ", " OR REPLACE "};

    @Override
    public boolean isReadOnly() {
        return database.isReadOnly();
    }

    @Override
    public boolean needUpgrade(int newVersion) {
        return database.needUpgrade(newVersion);
    }

    @Override
    public void setLocale(Locale locale) {
        database.setLocale(locale);
    }

    @Override
    public void setMaxSqlCacheSize(int cacheSize) {
        database.setMaxSqlCacheSize(cacheSize);
    }

    @Override
    public void setForeignKeyConstraintsEnabled(boolean enable) {
        database.setForeignKeyConstraintsEnabled(enable);
    }

    @Override
    public boolean enableWriteAheadLogging() {
        return database.enableWriteAheadLogging();
    }

    @Override
    public void disableWriteAheadLogging() {
        database.disableWriteAheadLogging();
    }

    @Override
    public boolean isDatabaseIntegrityOk() {
        return database.isDatabaseIntegrityOk();
    }
}
