/*
 * Holds the scheduler that DelayedWorkRunnable passes work to, together with runnableScheduler and
 * a map of runnables keyed by string, which starts empty.
 */
package app.scheduling;

import java.util.HashMap;
import java.util.Map;

import v2.m_2;
import app.scheduling.c_2;

public class DelayedWorkTracker {

    /**
     * TAG is computed once through m_2.e and is shared with the log call in DelayedWorkRunnable.
     */
    public static final String TAG = m_2.e("DelayedWorkTracker");

    public final c_2 scheduler;
    public final w2.a_2 runnableScheduler;
    public final Map<String, Runnable> runnables;

    public DelayedWorkTracker(c_2 scheduler, w2.a_2 runnableScheduler) {
        this.scheduler = scheduler;
        this.runnableScheduler = runnableScheduler;
        this.runnables = new HashMap<>();
    }


}
