/*
 * Runnable that settles a ConstraintTrackingWorker's future. Under the worker's lock, it marks the
 * future for retry when constraints are unmet and otherwise hands it the stored completer. Holding
 * the lock makes the check and the update one step for any other code locking the same object.
 */
package app.work.callback;

import androidx.work.impl.workers.ConstraintTrackingWorker;
import androidx.work.impl.workers.ConstraintTrackingWorkers;

import com.google.common.util.concurrent.ListenableFuture;

public class ConstraintWorkerRunnable implements Runnable {
    public final ListenableFuture completer;

    public final ConstraintTrackingWorker worker;

    public ConstraintWorkerRunnable(final ConstraintTrackingWorker worker, final ListenableFuture completer) {
        this.worker = worker;
        this.completer = completer;
    }

    @Override
    public void run() {
        final ConstraintTrackingWorker worker = this.worker;
        final Object lock = ConstraintTrackingWorkers.lock(worker);
        synchronized (lock) {
            if (ConstraintTrackingWorkers.areConstraintsUnmet(worker)) {
                ConstraintTrackingWorkers.setFutureRetry(worker);
            }
            else {
                ConstraintTrackingWorkers.setFuture(worker, this.completer);
            }
        }
    }
}
