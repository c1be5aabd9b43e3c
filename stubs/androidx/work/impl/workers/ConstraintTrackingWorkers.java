// Stand-in access to WorkManager 2.7's ConstraintTrackingWorker members that the library keeps
// package-private (lock, constraints-unmet flag, result future, retry), which
// app.work.callback.ConstraintWorkerRunnable reads under obfuscated names (E, F, G, f()). It
// forwards to the real worker from inside its package.
package androidx.work.impl.workers;

import com.google.common.util.concurrent.ListenableFuture;

public final class ConstraintTrackingWorkers {

    private ConstraintTrackingWorkers() {
    }

    public static Object lock(ConstraintTrackingWorker worker) {
        return worker.mLock;
    }

    public static boolean areConstraintsUnmet(ConstraintTrackingWorker worker) {
        return worker.mAreConstraintsUnmet;
    }

    public static void setFutureRetry(ConstraintTrackingWorker worker) {
        worker.setFutureRetry();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static boolean setFuture(ConstraintTrackingWorker worker, ListenableFuture future) {
        return worker.mFuture.setFuture(future);
    }
}
