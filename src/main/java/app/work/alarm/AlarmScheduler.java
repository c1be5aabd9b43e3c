package app.work.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import androidx.work.impl.WorkDatabase;

import androidx.work.impl.model.Preference;
import androidx.work.impl.model.PreferenceDao;
import androidx.work.impl.model.SystemIdInfo;
import androidx.work.impl.model.SystemIdInfoDao;

import androidx.work.impl.utils.IdGenerator;

import androidx.work.Logger;

import androidx.work.impl.WorkManagerImpl;

public
class AlarmScheduler
{
    public static final String TAG = Logger.tagWithPrefix("Alarms");

    /**
     * A work spec that already has a system ID keeps it, and its old alarm is cancelled before the
     * new one is set.
     */
    public static void scheduleAlarm(Context context, WorkManagerImpl workManager, String workSpecId, long triggerAtMillis) {
        WorkDatabase workDatabase = workManager.getWorkDatabase();
        SystemIdInfoDao idInfoDao = workDatabase.systemIdInfoDao();
        SystemIdInfo idInfo = idInfoDao.getSystemIdInfo(workSpecId);
        if (idInfo != null) {
            AlarmScheduler.cancelAlarm(context, workSpecId, idInfo.systemId);
            AlarmScheduler.setAlarm(context, workSpecId, idInfo.systemId, triggerAtMillis);
        } else {
            int systemId;
            // The counter is read and advanced in one transaction under a class lock, so callers
            // in this process get distinct IDs.
            synchronized (IdGenerator.class) {
                workDatabase.assertNotMainThread();
                workDatabase.beginTransaction();
                try {
                    Long storedId = workDatabase.preferenceDao().getLongValue("next_alarm_manager_id");
                    // A missing counter gives ID 0. Stored 5 gives ID 5 and stores 6.
                    int resetId = 0;
                    if (storedId != null) {
                        systemId = storedId.intValue();
                    } else {
                        systemId = 0;
                    }
                    // wrap around to 0 instead of overflowing
                    int nextId = systemId != Integer.MAX_VALUE ? systemId + 1 : resetId;
                    PreferenceDao preferenceDao = workDatabase.preferenceDao();
                    Preference preference = new Preference("next_alarm_manager_id", nextId);
                    preferenceDao.insertPreference(preference);
                    workDatabase.setTransactionSuccessful();
                }
                finally {
                    workDatabase.endTransaction();
                }
            }
            // The mapping is saved after the counter transaction has ended, then the alarm is set
            // under the new ID.
            idInfoDao.insertSystemIdInfo(new SystemIdInfo(workSpecId, systemId));
            AlarmScheduler.setAlarm(context, workSpecId, systemId, triggerAtMillis);
        }
    }

    public static void cancelAlarm(Context context, String workSpecId, int systemId) {
        AlarmManager alarmManager = (AlarmManager)context.getSystemService("alarm");
        // The system ID is the request code, so each work spec has its own PendingIntent. A null
        // result means nothing is cancelled.
        PendingIntent pendingIntent = PendingIntent.getService(context, systemId,
                androidx.work.impl.background.systemalarm.a_2.c(context, workSpecId), 603979776);
        if (pendingIntent != null && alarmManager != null) {
            Logger.get().debug(TAG, String.format("Cancelling existing alarm with (workSpecId, systemId) (%s, %s)", workSpecId, systemId));
            alarmManager.cancel(pendingIntent);
        }
    }

    public static void setAlarm(Context context, String workSpecId, int systemId, long triggerAtMillis) {
        AlarmManager alarmManager = (AlarmManager)context.getSystemService("alarm");
        PendingIntent pendingIntent = PendingIntent.getService(context, systemId,
                androidx.work.impl.background.systemalarm.a_2.c(context, workSpecId), 201326592);
        if (alarmManager != null) {
            // Without an AlarmManager the request is dropped with no error.
            alarmManager.setExact(0, triggerAtMillis, pendingIntent);
        }
    }
}
