/*
 * Runnable that logs under DelayedWorkTracker.TAG and then passes its stored workSpec to the
 * tracker's scheduler through d.
 */
package app.scheduling;

import e3.p_2;

import v2.m_2;

public class DelayedWorkRunnable implements Runnable {

    public final DelayedWorkTracker tracker;
    public final p_2 workSpec;

    public DelayedWorkRunnable(DelayedWorkTracker tracker, p_2 workSpec) {
        this.tracker = tracker;
        this.workSpec = workSpec;
    }

    @Override
    public void run() {
        m_2.c().a(DelayedWorkTracker.TAG, String.format("Scheduling work %s", workSpec.a));
        tracker.scheduler.d(workSpec);
    }
}
