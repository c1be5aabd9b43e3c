/*
 * Adapts the platform SQLiteOpenHelper to the SupportSQLiteOpenHelper contract. The constructor
 * picks the file path and builds the inner OpenHelper. The two database getters and every open
 * event pass through OpenHelper.wrap, which keeps one FrameworkDatabase for each underlying
 * SQLiteDatabase, so the callback and later callers share one wrapper. Closing clears that
 * wrapper, so the next open wraps the new connection.
 */
package app.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.File;

import db.SupportSQLiteOpenHelper;

/**
 * SupportSQLiteOpenHelper over the framework SQLiteOpenHelper: opens the named database (in the
 * no-backup directory when asked) and hands the callback each database as a FrameworkDatabase.
 */
public class FrameworkOpenHelper implements SupportSQLiteOpenHelper {

    /**
     * The name as given, not the resolved path; getDatabaseName returns it even when the file
     * lives in the no-backup directory.
     */
    public final String name;
    public final Callback callback;
    public final OpenHelper delegate;

    public FrameworkOpenHelper(Context context, String name, Callback callback, boolean useNoBackupDirectory) {
        this.name = name;
        this.callback = callback;
        // With name "app.db" and the flag set, the path becomes the absolute path of app.db inside
        // getNoBackupFilesDir. A null name stays null, which SQLiteOpenHelper treats as an
        // in-memory database, so the flag is ignored.
        String path = name != null && useNoBackupDirectory
                ? new File(context.getNoBackupFilesDir(), name).getAbsolutePath()
                : name;
        // The callback field is assigned before this line, and the inner constructor reads
        // callback.version, so the order matters.
        this.delegate = new OpenHelper(context, path);
    }

    @Override
    public String getDatabaseName() {
        return name;
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        delegate.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public SupportSQLiteDatabase getWritableDatabase() {
        // The getter may trigger onConfigure, onCreate or onUpgrade first; those already cached a
        // wrapper for this database, so wrap hands back that same object.
        return delegate.wrap(delegate.getWritableDatabase());
    }

    @Override
    public SupportSQLiteDatabase getReadableDatabase() {
        return delegate.wrap(delegate.getReadableDatabase());
    }

    @Override
    public void close() {
        delegate.close();
    }

    /** Forwards the framework's open events to the callback, with the database wrapped. */
    public final class OpenHelper extends SQLiteOpenHelper {
        private FrameworkDatabase wrapped;

        OpenHelper(Context context, String path) {
            // The corruption handler gets a fresh wrapper rather than the cached one, and the
            // schema version comes from the callback.
            super(context, path, null, callback.version,
                    database -> callback.onCorruption(new FrameworkDatabase(database)));
        }

        /**
         * Synchronized with close, so a wrapper is never cached for a connection while it is being
         * released.
         */
        synchronized FrameworkDatabase wrap(SQLiteDatabase database) {
            // A new wrapper is made on the first call or when the framework hands over a different
            // SQLiteDatabase after a reopen; otherwise the cached one is reused.
            if (wrapped == null || wrapped.database != database) {
                wrapped = new FrameworkDatabase(database);
            }
            return wrapped;
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            // Configure runs before create, upgrade, downgrade and open. Wrapping here fixes the
            // wrapper that those later events reuse.
            callback.onConfigure(wrap(db));
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            callback.onCreate(wrap(db));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            callback.onUpgrade(wrap(db), oldVersion, newVersion);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            callback.onDowngrade(wrap(db), oldVersion, newVersion);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            callback.onOpen(wrap(db));
        }

        @Override
        public synchronized void close() {
            super.close();
            // Cleared after the framework closes the connection, so a stale wrapper around a
            // closed database is never returned.
            wrapped = null;
        }
    }
}
