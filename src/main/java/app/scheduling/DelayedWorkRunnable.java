package app.scheduling;

import androidx.work.impl.model.WorkSpec;

import androidx.work.Logger;

/**
 * Hands one deferred work item to the tracker's scheduler when run.
 */
public class DelayedWorkRunnable implements Runnable {

    public final DelayedWorkTracker tracker;
    public final WorkSpec workSpec;

    public DelayedWorkRunnable(DelayedWorkTracker tracker, WorkSpec workSpec) {
        this.tracker = tracker;
        this.workSpec = workSpec;
    }

    @Override
    public void run() {
        Logger.get().debug(DelayedWorkTracker.TAG, String.format("Scheduling work %s", workSpec.id));
        // Logs the work id before handing the spec over, so the log precedes scheduling.
        tracker.scheduler.schedule(workSpec);
    }
}
