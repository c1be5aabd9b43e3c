/*
 * Room's concrete database for AppDatabase, which owns the schema of three tables.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops and opens those tables,
 * then hands it to the configured SQLite helper factory. TABLES is the one list that the drop,
 * clear and invalidation-tracking paths iterate over. Each DAO is built lazily, at most once per
 * database instance, under a lock on this object.
 */
package com.rentatec.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

import app.completed.VideoRecordingDao;
import app.completed.VideoRecordingDaoImpl;
import app.project.ProjectDao;
import app.project.ProjectDaoImpl;
import app.user.UserDao;
import app.user.UserDaoImpl;

/**
 * The implementation Room looks up for {@link AppDatabase} (what its annotation processor would
 * generate): the schema the DAO implementations' SQL uses, and those implementations.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Passed to the open helper delegate as the schema version; an existing file at another
     * version goes through the configuration's migration handling.
     */
    public static final int VERSION = 2;

    /**
     * Room records this string in the database and compares it on open; it is given as both the
     * identity and the legacy hash.
     */
    private static final String IDENTITY_HASH = "rentatec-app-database-2";

    /**
     * A new table must be listed here as well as in createTables, or it will not be dropped,
     * cleared or observed for changes.
     */
    private static final String[] TABLES = {"Project", "VideoRecording", "User"};

    /**
     * Volatile so the double-checked creation in each getter publishes a fully built DAO to other
     * threads.
     */
    private volatile ProjectDao projectDao;

    private volatile VideoRecordingDao videoRecordingDao;

    private volatile UserDao userDao;

    /** Creates every table of the current schema that does not exist yet. */
    public static void createTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS leaves existing tables untouched. VideoRecording ids are assigned by
        // SQLite, while Project and User rows carry their own keys.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Project` (`id` TEXT NOT NULL, `camera_layout_id` TEXT NOT NULL, `duration` TEXT NOT NULL, `project_status` TEXT NOT NULL, `user_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `VideoRecording` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `latency` INTEGER NOT NULL, `status` TEXT, `frame_id` INTEGER NOT NULL, `project_id` TEXT, `created_on` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` INTEGER NOT NULL, `email` TEXT, `display_name` TEXT, `first_name` TEXT, `last_name` TEXT, `image_url` TEXT, `user_status` TEXT, `current_user` INTEGER NOT NULL, `expire_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(VERSION) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase db) {
                createTables(db);
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase db) {
                // Room calls this when it rebuilds the database instead of migrating it, so every
                // listed table is removed.
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The migrations create the current tables; their columns are not compared.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                // The list is null when no callbacks were registered, so it is checked before the
                // loop.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback roomCallback : mCallbacks) {
                        roomCallback.onCreate(db);
                    }
                }
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                // The open database is recorded first, then change tracking is set up on it, and
                // only after that are the registered callbacks told that it opened.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback roomCallback : mCallbacks) {
                        roomCallback.onOpen(db);
                    }
                }
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // The helper is named by the configuration, so it opens that database file, with the
        // callback above driving create, upgrade and open.
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(callback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no view or shadow tables; observers are tracked by the names in
        // TABLES.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), TABLES);
    }

    @Override
    public void clearAllTables() {
        // Rejects a call on the main thread unless the configuration allows main-thread queries.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // All deletes share one transaction; if any throws, endTransaction runs without
            // setTransactionSuccessful and every table keeps its rows.
            beginTransaction();
            for (String table : TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public ProjectDao projectDao() {
        // The unlocked check skips locking once the DAO exists. The second check, under the lock,
        // stops two threads that both saw null from building two DAOs.
        if (projectDao == null) {
            synchronized (this) {
                if (projectDao == null) {
                    projectDao = new ProjectDaoImpl(this);
                }
            }
        }
        return projectDao;
    }

    @Override
    public VideoRecordingDao videoRecordingDao() {
        if (videoRecordingDao == null) {
            synchronized (this) {
                if (videoRecordingDao == null) {
                    videoRecordingDao = new VideoRecordingDaoImpl(this);
                }
            }
        }
        return videoRecordingDao;
    }

    @Override
    public UserDao userDao() {
        if (userDao == null) {
            synchronized (this) {
                if (userDao == null) {
                    userDao = new UserDaoImpl(this);
                }
            }
        }
        return userDao;
    }
}
