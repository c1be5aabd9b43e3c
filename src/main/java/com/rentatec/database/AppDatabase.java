package com.rentatec.database;

import androidx.room.RoomDatabase;

import app.completed.VideoRecordingDao;
import app.project.ProjectDao;
import app.user.UserDao;

/** The app's Room database: projects, their recordings and the signed-in users. */
public abstract class AppDatabase extends RoomDatabase {
    /**
     * AppDatabase_Impl creates each DAO once per database instance.
     */
    public abstract ProjectDao projectDao();

    public abstract VideoRecordingDao videoRecordingDao();

    public abstract UserDao userDao();
}
