package workutils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.impl.WorkDatabase;

import androidx.work.impl.foreground.ForegroundProcessor;
import androidx.work.impl.foreground.SystemForegroundDispatcher;
import androidx.work.impl.utils.futures.SettableFuture;
import com.google.common.util.concurrent.ListenableFuture;
import androidx.work.impl.Processor;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.ForegroundInfo;
import androidx.work.ForegroundUpdater;
import androidx.work.Logger;
import androidx.work.WorkInfo;
import androidx.work.impl.model.WorkSpecDao;

import java.util.UUID;

/**
 * 更新 {@link ListenableWorker} 的前台通知
 */
public class WorkForegroundUpdater implements ForegroundUpdater {

    static {
        // The tag returned here is discarded, so this block only triggers the Logger call when the
        // class loads.
        Logger.tagWithPrefix("WMFgUpdater");
    }

    public final ForegroundProcessor foregroundProcessor;

    public final WorkSpecDao workSpecDao;

    public final TaskExecutor taskExecutor;

    public WorkForegroundUpdater(@NonNull WorkDatabase workDatabase,
                                 @NonNull ForegroundProcessor foregroundProcessor,
                                 @NonNull TaskExecutor taskExecutor) {
        this.foregroundProcessor = foregroundProcessor;
        this.taskExecutor = taskExecutor;
        // Only the WorkSpecDao is kept; the database itself is not retained after construction.
        workSpecDao = workDatabase.workSpecDao();
    }

    @NonNull
    @Override
    public ListenableFuture<Void> setForegroundAsync(@NonNull final Context context,
                                       @NonNull final UUID id,
                                       @NonNull final ForegroundInfo foregroundInfo) {
        // The future is returned before the background task runs, so callers must wait on it to
        // see failures.
        final SettableFuture<Void> future = SettableFuture.create();
        TaskExecutor executor = taskExecutor;
        executor.getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the caller cancelled the future before the task ran, the promotion is
                    // skipped and only set(null) follows, which has no effect on a cancelled
                    // future.
                    if (!future.isCancelled()) {
                        String workSpecId = id.toString();
                        WorkInfo.State state = workSpecDao.getState(workSpecId);

                        // A null state means no row exists for this id; either case rejects
                        // promotion after the work has finished.
                        if (state == null || state.isFinished()) {
                            throw new IllegalStateException(
                                "Calls to setForegroundAsync() must complete before a " +
                                    "ListenableWorker signals completion of work by " +
                                    "returning an instance of Result.");
                        }

                        // Promote the work to foreground
                        ((Processor) foregroundProcessor).startForeground(workSpecId,
                            foregroundInfo);
                        // The processor is told about the foreground work before the service
                        // intent is sent, so the service finds it already registered.
                        context.startService(
                            SystemForegroundDispatcher.createStartForegroundIntent(context, workSpecId, foregroundInfo));
                    }

                    // Complete the future
                    future.set(null);
                } catch (Throwable throwable) {
                    // Any failure, including the IllegalStateException above, is delivered through
                    // the future rather than thrown on the executor thread.
                    future.setException(throwable);
                }
            }
        });

        return future;
    }

}
