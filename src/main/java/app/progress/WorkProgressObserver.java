package app.progress;

import ac.g_2;
import ac.k_2;

import androidx.lifecycle.Observer;

import jc.l_2;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import v2.r_2;

public final class WorkProgressObserver implements Observer {
    public final WorkProgressMonitor monitor;
    public final l_2 onResultListener;

    public WorkProgressObserver(final WorkProgressMonitor monitor,
                                final l_2 onResultListener) {
        this.monitor = monitor;
        this.onResultListener = onResultListener;
    }

    @Override
    public void onChanged(final Object o) {
        // Once a success or failure has been reported, later updates are ignored.
        if (monitor.resultReported) return;
        final var workerInfo = (List<r_2>) o;
        // Each task counts for 100 units, so three tasks give a max of 300.
        final var overallMaxProgress = workerInfo.size() * 100;
        // The map is built only on the first update, so its task set and the max are fixed by that
        // first list.
        if (monitor.taskProgressMap == null) {
            // Every task starts at zero progress
            final int capacity = k3.a_2.i(g_2.w(workerInfo, 10));
            final Map<UUID, Integer> initialProgress = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
            for (final var info : workerInfo) {
                initialProgress.put(info.a, 0);
            }
            monitor.taskProgressMap = new LinkedHashMap<>(initialProgress);
            ge.a_2.a.f("Initialized task progress map: " + monitor.taskProgressMap);
            monitor.progressSink.setMax(overallMaxProgress);
            ge.a_2.a.f("Setting max progress " + overallMaxProgress);
        }
        for (final var info : workerInfo) {
            final var preProgress = monitor.taskProgressMap.get(info.a);
            // A task already recorded at 100 is skipped.
            if (preProgress != null && preProgress == 100) continue;
            // A finished task without a "Progress" value counts as 100, an unfinished one as 0.
            var progress = info.e.b("Progress", info.b.b() ? 100 : 0);
            // The sum is taken before this task's new value is stored, so the sink lags one update
            // behind for this task.
            var currentProgress = k_2.E(monitor.taskProgressMap.values());
            if (progress != 0) {
                monitor.taskProgressMap.put(info.a, progress);
                final var overallProgress = currentProgress * 100 / overallMaxProgress;
                ge.a_2.a.f("Worker task [" + info + "], progress: " + progress + ", overall progress: " + overallProgress + "%");
                monitor.progressSink.setProgress(currentProgress);
            }
            if (info.b.b()) {
                if (info.b == r_2.a_2.SUCCEEDED) {
                    ge.a_2.a.f("Task completed: " + info);
                    currentProgress = k_2.E(monitor.taskProgressMap.values());
                    // Success is reported only when every task in the map has reached 100.
                    if (currentProgress != overallMaxProgress) continue;
                    ge.a_2.a.a("All worker tasks complete: " + monitor.workTag);
                    if (!monitor.resultReported) {
                        ge.a_2.a.a("Reporting successful result for: " + monitor.workTag);
                        monitor.resultReported = true;
                        onResultListener.d(Boolean.TRUE);
                    }
                } else {
                    ge.a_2.a.c("Work returned unsuccessful state: " + info);
                    // The first finished task that did not succeed reports failure, even if others
                    // are still running.
                    if (!monitor.resultReported) {
                        ge.a_2.a.a("Reporting failed result for: " + monitor.workTag);
                        onResultListener.d(Boolean.FALSE);
                        monitor.resultReported = true;
                    }
                }
            }
        }
    }
}
