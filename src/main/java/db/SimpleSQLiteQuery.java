package db;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * androidx.sqlite's SimpleSQLiteQuery (SQL with its bind arguments; final there) under the name the
 * framework SQLite adapter (app.sqlite) imports: it forwards to one.
 */
public final class SimpleSQLiteQuery implements SupportSQLiteQuery {
    /**
     * Every call is forwarded to this instance unchanged.
     */
    private final androidx.sqlite.db.SimpleSQLiteQuery query;

    public SimpleSQLiteQuery(String query) {
        this.query = new androidx.sqlite.db.SimpleSQLiteQuery(query);
    }

    public SimpleSQLiteQuery(String query, Object[] bindArgs) {
        this.query = new androidx.sqlite.db.SimpleSQLiteQuery(query, bindArgs);
    }

    @Override
    public String getSql() {
        return query.getSql();
    }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        query.bindTo(statement);
    }

    @Override
    public int getArgCount() {
        return query.getArgCount();
    }

    /**
     * Binds argument i at parameter i + 1, because SQLite parameters count from 1.
     */
    public static void bind(SupportSQLiteProgram statement, Object[] bindArgs) {
        androidx.sqlite.db.SimpleSQLiteQuery.bind(statement, bindArgs);
    }
}
