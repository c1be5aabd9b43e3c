/*
 * Adds the execute and single-value query methods of SupportSQLiteStatement to FrameworkProgram.
 * It keeps a second, statement-typed reference to the same object, so values bound through the
 * parent apply to these calls.
 */
package app.sqlite;

import android.database.sqlite.SQLiteStatement;

import db.SupportSQLiteStatement;

public class FrameworkStatement extends FrameworkProgram implements SupportSQLiteStatement {
    public final SQLiteStatement statement;

    public FrameworkStatement(SQLiteStatement sqLiteStatement) {
        super(sqLiteStatement);
        this.statement = sqLiteStatement;
    }

    @Override
    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    @Override
    public long executeInsert() {
        return statement.executeInsert();
    }

    @Override
    public void execute() {
        statement.execute();
    }

    @Override
    public long simpleQueryForLong() {
        // Reads the first column of the first result row; the framework throws SQLiteDoneException
        // when there are no rows.
        return statement.simpleQueryForLong();
    }

    @Override
    public String simpleQueryForString() {
        return statement.simpleQueryForString();
    }

}
