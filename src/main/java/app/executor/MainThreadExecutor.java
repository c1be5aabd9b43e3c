/*
 * Implements WorkManager's TaskExecutor contract. Background work goes through a SerialExecutor,
 * which runs tasks one at a time in submission order on the wrapped executor. Main-thread work is
 * posted to a Handler on the main looper.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import androidx.work.impl.utils.SerialExecutor;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * Holds a {@link SerialExecutor} wrapping the given {@link Executor} and an {@link Executor} that
 * posts its tasks to the main thread.
 */
public class MainThreadExecutor implements TaskExecutor {

    /**
     * Bound to the main looper at construction, so posts from any thread run on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final SerialExecutor executor;
    public final Executor mainExecutor = new Executor() {
        @Override
        public void execute(final Runnable command) {
            mainHandler.post(command);
        }
    };

    public MainThreadExecutor(final Executor executor) {
        this.executor = new SerialExecutor(executor);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    @Override
    public Executor getMainThreadExecutor() {
        return mainExecutor;
    }

    @Override
    public void executeOnBackgroundThread(Runnable runnable) {
        // Tasks never overlap, even if the wrapped executor has several threads.
        executor.execute(runnable);
    }

    @Override
    public SerialExecutor getBackgroundExecutor() {
        return executor;
    }
}
