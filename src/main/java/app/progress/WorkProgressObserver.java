/*
 * Turns each new list of WorkInfo into overall progress and a single final result for its
 * WorkProgressMonitor. The first delivery fixes the task map and a maximum of 100 per task; later
 * deliveries update each task's entry, push the total to the sink and check for completion or
 * failure.
 */
package app.progress;

import androidx.work.WorkInfo;

import androidx.lifecycle.Observer;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

import timber.log.Timber;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;


public final class WorkProgressObserver implements Observer {
    public final WorkProgressMonitor monitor;
    public final Function1 onResultListener;

    public WorkProgressObserver(final WorkProgressMonitor monitor,
                                final Function1 onResultListener) {
        this.monitor = monitor;
        this.onResultListener = onResultListener;
    }

    @Override
    public void onChanged(final Object o) {
        if (monitor.resultReported) return;
        final var workerInfo = (List<WorkInfo>) o;
        // Each task counts for 100, so three tasks give a maximum of 300.
        final var overallMaxProgress = workerInfo.size() * 100;
        if (monitor.taskProgressMap == null) {
            // Every task starts at zero progress
            final int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(workerInfo, 10));
            // Sized from the list length and never below 16.
            final Map<UUID, Integer> initialProgress = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
            for (final var info : workerInfo) {
                initialProgress.put(info.getId(), 0);
            }
            // The maximum is set only once, from this first list's size.
            monitor.taskProgressMap = new LinkedHashMap<>(initialProgress);
            Timber.i("Initialized task progress map: " + monitor.taskProgressMap);
            monitor.progressSink.setMax(overallMaxProgress);
            Timber.i("Setting max progress " + overallMaxProgress);
        }
        for (final var info : workerInfo) {
            final var preProgress = monitor.taskProgressMap.get(info.getId());
            // A task already at 100 is skipped, so a finished task is not counted or reported
            // again.
            if (preProgress != null && preProgress == 100) continue;
            // The worker's "Progress" value is used when set; otherwise a finished task counts as
            // 100 and an unfinished one as 0.
            var progress = info.getProgress().getInt("Progress", info.getState().isFinished() ? 100 : 0);
            var currentProgress = CollectionsKt.sumOfInt(monitor.taskProgressMap.values());
            // A zero reading leaves the stored value as it was.
            if (progress != 0) {
                monitor.taskProgressMap.put(info.getId(), progress);
                final var overallProgress = currentProgress * 100 / overallMaxProgress;
                Timber.i("Worker task [" + info + "], progress: " + progress + ", overall progress: " + overallProgress + "%");
                monitor.progressSink.setProgress(currentProgress);
            }
            if (info.getState().isFinished()) {
                if (info.getState() == WorkInfo.State.SUCCEEDED) {
                    Timber.i("Task completed: " + info);
                    currentProgress = CollectionsKt.sumOfInt(monitor.taskProgressMap.values());
                    // Success is reported only when all entries sum to the max, e.g. all three of
                    // three tasks at 100 make 300.
                    if (currentProgress != overallMaxProgress) continue;
                    Timber.d("All worker tasks complete: " + monitor.workTag);
                    if (!monitor.resultReported) {
                        Timber.d("Reporting successful result for: " + monitor.workTag);
                        monitor.resultReported = true;
                        onResultListener.invoke(Boolean.TRUE);
                    }
                } else {
                    Timber.e("Work returned unsuccessful state: " + info);
                    if (!monitor.resultReported) {
                        Timber.d("Reporting failed result for: " + monitor.workTag);
                        onResultListener.invoke(Boolean.FALSE);
                        monitor.resultReported = true;
                    }
                }
            }
        }
    }
}
