package app.work;

import androidx.work.Data;
import androidx.work.ListenableWorker;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import kotlin.jvm.functions.Function0;

/**
 * Starts a transcode, waits for it, and turns its outcome into the worker's result: success with
 * the given output, or failure with the transcode's error.
 */
public class FutureWork {
    protected FutureWork() {
    }

    public static ListenableWorker.Result awaitResult(Data output, Function0<? extends Future<?>> transcode) {
        try {
            // Blocks the calling thread until the transcode ends, so call this only from a
            // background worker.
            transcode.invoke().get();
            return ListenableWorker.Result.success(output);
        } catch (ExecutionException e) {
            // Stores the cause's text, or "null" when there is none. A cancelled future's
            // CancellationException is not caught here.
            return ListenableWorker.Result.failure(
                    new Data.Builder().putString("error", String.valueOf(e.getCause())).build());
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the thread still sees the interruption.
            Thread.currentThread().interrupt();
            return ListenableWorker.Result.failure(
                    new Data.Builder().putString("error", String.valueOf(e)).build());
        }
    }
}
