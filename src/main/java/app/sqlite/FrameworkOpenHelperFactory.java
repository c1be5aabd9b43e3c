/*
 * Builds a new FrameworkOpenHelper for each configuration, passing on its context, database name,
 * callback and no-backup-directory flag unchanged.
 */
package app.sqlite;

import db.SupportSQLiteOpenHelper;

public final class FrameworkOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new FrameworkOpenHelper(
                configuration.context,
                configuration.name,
                configuration.callback,
                configuration.useNoBackupDirectory
        );
    }
}
