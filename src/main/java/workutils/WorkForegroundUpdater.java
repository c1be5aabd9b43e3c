/*
 * Moves running work into the foreground. setForegroundAsync returns a future at once and does the
 * rest on the task executor's background executor. There it skips promotion if the future is
 * already cancelled and reads the work's state by id from the WorkSpecDao. It throws
 * IllegalStateException when the state is null or finished; otherwise it asks the foreground
 * processor to start foreground for that id and starts a service with an intent for it. Any
 * throwable completes the future with that exception; otherwise the future completes with null.
 */
package workutils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.impl.WorkDatabase;

import foreground.ForegroundProcessor;
import futures.AbstractFuture;
import futures.SettableFuture;
import listenable.ListenableFuture;
import processing.Processor;
import taskexecutor.DefaultTaskExecutor;
import taskexecutor.TaskExecutor;
import work.ForegroundInfo;
import work.ForegroundUpdater;
import work.Logger;
import work.WorkInfo;
import workspec.WorkSpecDao;
import workspec.WorkSpecDaoImpl;

import java.util.UUID;

/**
 * 更新 {@link ListenableWorker} 的前台通知
 */
public class WorkForegroundUpdater implements ForegroundUpdater {

    static {
        Logger.createTag("WMFgUpdater");
    }

    public final ForegroundProcessor foregroundProcessor;

    public final WorkSpecDao workSpecDao;

    public final TaskExecutor taskExecutor;

    public WorkForegroundUpdater(@NonNull WorkDatabase workDatabase,
                                 @NonNull ForegroundProcessor foregroundProcessor,
                                 @NonNull TaskExecutor taskExecutor) {
        this.foregroundProcessor = foregroundProcessor;
        this.taskExecutor = taskExecutor;
        workSpecDao = workDatabase.u();
    }

    @NonNull
    @Override
    public ListenableFuture<Void> setForegroundAsync(@NonNull final Context context,
                                       @NonNull final UUID id,
                                       @NonNull final ForegroundInfo foregroundInfo) {
        final SettableFuture<Void> future = new SettableFuture<>();
        // The executor is cast to DefaultTaskExecutor, so any other TaskExecutor fails here with
        // ClassCastException, thrown to the caller and not into the future.
        TaskExecutor executor = taskExecutor;
        ((DefaultTaskExecutor) executor).backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A cancelled future skips the state check and the promotion but still reaches
                    // future.set.
                    if (!(future.value instanceof AbstractFuture.Cancellation)) {
                        String workSpecId = id.toString();
                        // The DAO is cast to WorkSpecDaoImpl inside the try, so a different DAO
                        // type fails the future instead of the executor thread.
                        WorkInfo.State state = ((WorkSpecDaoImpl) workSpecDao).getState(workSpecId);

                        if (state == null || state.isFinished()) {
                            throw new IllegalStateException(
                                "Calls to setForegroundAsync() must complete before a " +
                                    "ListenableWorker signals completion of work by " +
                                    "returning an instance of Result.");
                        }

                        // Promote the work to foreground
                        ((Processor) foregroundProcessor).startForeground(workSpecId,
                            foregroundInfo);
                        // The processor is told about the foreground first, then the service is
                        // started with the same id and ForegroundInfo.
                        context.startService(
                            androidx.work.impl.foreground.a_2.b(context, workSpecId, foregroundInfo));
                    }

                    // Complete the future
                    future.set(null);
                } catch (Throwable throwable) {
                    // Catching Throwable sends errors as well as exceptions to whoever waits on
                    // the future, instead of losing them on the background thread.
                    future.setException(throwable);
                }
            }
        });

        return future;
    }

}
