package app.work.callback;

import androidx.work.impl.workers.ConstraintTrackingWorker;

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
        final Object lock = worker.E;
        // The flag test and the call it selects both run under worker.E, so the flag cannot change
        // between the check and the action.
        synchronized (lock) {
            if (worker.F) {
                worker.f();
            }
            else {
                worker.G.m(this.completer);
            }
        }
    }
}
