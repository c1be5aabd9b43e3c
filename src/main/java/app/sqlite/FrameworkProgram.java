/*
 * Adapts a framework SQLiteProgram to the SupportSQLiteProgram binding interface by forwarding
 * each bind, clear and close call. FrameworkDatabase wraps cursor queries in it for binding, and
 * FrameworkStatement extends it.
 */
package app.sqlite;

import android.database.sqlite.SQLiteProgram;

import db.SupportSQLiteProgram;

public class FrameworkProgram implements SupportSQLiteProgram {
    public final SQLiteProgram program;

    public FrameworkProgram(SQLiteProgram program) {
        this.program = program;
    }

    @Override
    public void bindNull(int index) {
        // Indexes are 1-based as in SQLite, so the first ? placeholder is index 1.
        program.bindNull(index);
    }

    @Override
    public void bindLong(int index, long value) {
        program.bindLong(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        program.bindDouble(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        program.bindString(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        program.bindBlob(index, value);
    }

    @Override
    public void clearBindings() {
        program.clearBindings();
    }

    @Override
    public void close() {
        program.close();
    }
}
