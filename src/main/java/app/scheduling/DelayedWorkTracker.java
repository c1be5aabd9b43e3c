package app.scheduling;

import java.util.HashMap;
import java.util.Map;

import androidx.work.Logger;
import androidx.work.RunnableScheduler;
import androidx.work.impl.background.greedy.GreedyScheduler;

/**
 * Holds the scheduler that delayed work is finally passed to, plus runnables keyed by string.
 */
public class DelayedWorkTracker {

    public static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");

    public final GreedyScheduler scheduler;
    public final RunnableScheduler runnableScheduler;
    public final Map<String, Runnable> runnables;

    public DelayedWorkTracker(GreedyScheduler scheduler, RunnableScheduler runnableScheduler) {
        this.scheduler = scheduler;
        this.runnableScheduler = runnableScheduler;
        // A plain HashMap, so access from several threads needs outside locking.
        this.runnables = new HashMap<>();
    }


}
