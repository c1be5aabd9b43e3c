// Stand-in for WorkManager 2.7's obfuscated name of CommandHandler's intent factory, which the real
// library keeps package-private (app.work.alarm.AlarmScheduler calls it as a_2.c). It forwards to
// the real CommandHandler from inside its package.
package androidx.work.impl.background.systemalarm;

import android.content.Context;
import android.content.Intent;

public final class a_2 {

    private a_2() {
    }

    /** The intent that tells SystemAlarmService the delay of a work spec is met. */
    public static Intent c(Context context, String workSpecId) {
        return CommandHandler.createDelayMetIntent(context, workSpecId);
    }
}
