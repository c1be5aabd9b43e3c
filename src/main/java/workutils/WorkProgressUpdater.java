package workutils;

import androidx.annotation.NonNull;
import androidx.work.impl.WorkDatabase;

import android.content.Context;

import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.impl.model.WorkProgress;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.Logger;
import androidx.work.ProgressUpdater;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;

/**
 * Progress updater that holds the work database and the task executor.
 */
public class WorkProgressUpdater implements ProgressUpdater {

    /**
     * Both fields are stored as given.
     */
    public final WorkDatabase workDatabase;

    public final TaskExecutor taskExecutor;

    public static final String TAG = Logger.tagWithPrefix("WorkProgressUpdater");

    public WorkProgressUpdater(@NonNull WorkDatabase workDatabase,
                               @NonNull TaskExecutor taskExecutor) {
        this.workDatabase = workDatabase;
        this.taskExecutor = taskExecutor;
    }

    /**
     * Stores the progress of a running work spec on the background executor; progress for work
     * that is no longer running is ignored.
     */
    @NonNull
    @Override
    public ListenableFuture<Void> updateProgress(@NonNull Context context, @NonNull UUID id,
                                                 @NonNull Data data) {
        final SettableFuture<Void> future = SettableFuture.create();
        taskExecutor.executeOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                String workSpecId = id.toString();
                workDatabase.beginTransaction();
                try {
                    WorkInfo.State state = workDatabase.workSpecDao().getState(workSpecId);
                    if (state == WorkInfo.State.RUNNING) {
                        workDatabase.workProgressDao().insert(new WorkProgress(workSpecId, data));
                    } else {
                        Logger.get().warning(TAG, "Ignoring setProgressAsync(...) for " + workSpecId
                                + " because it is no longer running.");
                    }
                    workDatabase.setTransactionSuccessful();
                    future.set(null);
                } catch (Throwable throwable) {
                    future.setException(throwable);
                } finally {
                    workDatabase.endTransaction();
                }
            }
        });
        return future;
    }

}
