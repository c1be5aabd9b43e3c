/*
 * Schedules exact alarms for work items. A work item's stored system id is reused when one exists;
 * otherwise the next id is taken from a counter kept in the work database. The id becomes the
 * request code of a service PendingIntent built from the work spec id. cancelAlarm and setAlarm
 * therefore match the same intent only when given the same id and work spec id.
 */
package app.work.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import androidx.work.impl.WorkDatabase;

import e3.d_2;
import e3.e_2;
import e3.g_2;
import e3.i;

import f3.f_2;

import v2.m_2;

import w2.l_2;

public
class AlarmScheduler
{
    public static final String TAG = m_2.e("Alarms");

    public static void scheduleAlarm(Context context, l_2 workManager, String workSpecId, long triggerAtMillis) {
        WorkDatabase workDatabase = workManager.c;
        i idInfoDao = (i)workDatabase.r();
        g_2 idInfo = idInfoDao.a(workSpecId);
        if (idInfo != null) {
            // Any alarm already set under the same id is cancelled before the new one is set.
            AlarmScheduler.cancelAlarm(context, workSpecId, idInfo.b);
            AlarmScheduler.setAlarm(context, workSpecId, idInfo.b, triggerAtMillis);
        } else {
            int systemId;
            // The counter is read and updated under a lock on the f_2 class object, so two callers
            // in this process cannot take the same id.
            synchronized (f_2.class) {
                workDatabase.a();
                workDatabase.i();
                try {
                    Long storedId = ((e3.f_2) workDatabase.q()).a("next_alarm_manager_id");
                    int resetId = 0;
                    if (storedId != null) {
                        // A missing counter starts at 0. For example, a stored 41 gives this work
                        // item id 41 and stores 42.
                        systemId = storedId.intValue();
                    } else {
                        systemId = 0;
                    }
                    // wrap around to 0 instead of overflowing
                    int nextId = systemId != Integer.MAX_VALUE ? systemId + 1 : resetId;
                    e_2 preferenceDao = workDatabase.q();
                    d_2 preference = new d_2("next_alarm_manager_id", nextId);
                    ((e3.f_2) preferenceDao).b(preference);
                    workDatabase.n();
                }
                finally {
                    workDatabase.j();
                }
            }
            idInfoDao.b(new g_2(workSpecId, systemId));
            AlarmScheduler.setAlarm(context, workSpecId, systemId, triggerAtMillis);
        }
    }

    public static void cancelAlarm(Context context, String workSpecId, int systemId) {
        AlarmManager alarmManager = (AlarmManager)context.getSystemService("alarm");
        // 603979776 is FLAG_NO_CREATE plus FLAG_IMMUTABLE, so getService returns null when no
        // matching intent exists, and nothing is cancelled.
        PendingIntent pendingIntent = PendingIntent.getService(context, systemId,
                androidx.work.impl.background.systemalarm.a_2.c(context, workSpecId), 603979776);
        if (pendingIntent != null && alarmManager != null) {
            m_2.c().a(TAG, String.format("Cancelling existing alarm with (workSpecId, systemId) (%s, %s)", workSpecId, systemId));
            alarmManager.cancel(pendingIntent);
        }
    }

    public static void setAlarm(Context context, String workSpecId, int systemId, long triggerAtMillis) {
        AlarmManager alarmManager = (AlarmManager)context.getSystemService("alarm");
        // 201326592 is FLAG_UPDATE_CURRENT plus FLAG_IMMUTABLE, so an existing matching intent is
        // reused with updated extras.
        PendingIntent pendingIntent = PendingIntent.getService(context, systemId,
                androidx.work.impl.background.systemalarm.a_2.c(context, workSpecId), 201326592);
        if (alarmManager != null) {
            // Type 0 is AlarmManager.RTC_WAKEUP, so triggerAtMillis is wall-clock time and the
            // alarm wakes the device.
            alarmManager.setExact(0, triggerAtMillis, pendingIntent);
        }
    }
}
