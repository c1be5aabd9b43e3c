/*
 * Watches the WorkManager tasks under one unique work name, feeds their combined progress to a
 * ProgressSink and calls back once with true or false. The monitor holds the shared state, the
 * per-task progress map and whether a result was reported, while a WorkProgressObserver tied to
 * the activity's lifecycle updates it on each change.
 */
package app.progress;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import androidx.work.WorkManager;

import timber.log.Timber;

public final class WorkProgressMonitor {
    public final AppCompatActivity lifecycleOwner;
    /**
     * Set once the success or failure callback has fired; later changes are then ignored.
     */
    public boolean resultReported;
    public Map<UUID, Integer> taskProgressMap;
    public final ProgressSink progressSink;
    public final String workTag;

    public WorkProgressMonitor(final ProgressSink progressSink,
                               final AppCompatActivity lifecycleOwner,
                               final String workTag) {
        this.progressSink = progressSink;
        this.lifecycleOwner = lifecycleOwner;
        this.workTag = workTag;
    }

    public void observeProgress(final Function1<? super Boolean, Unit> onResult) {
        Timber.d("Initiating worker progress observer for " + workTag);
        // Once an observer has seen work infos or reported a result, a second call throws.
        if (resultReported || taskProgressMap != null) {
            throw new IllegalStateException("Instance should only be called once");
        }
        final var workManager = WorkManager.getInstance(lifecycleOwner);
        // Work infos of the unique work name; the list is delivered again whenever a task's state or
        // progress changes.
        final LiveData workers = workManager.getWorkInfosForUniqueWorkLiveData(workTag);
        workers.observe(lifecycleOwner, new WorkProgressObserver(this, onResult));
    }
}
