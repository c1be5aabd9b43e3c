package tasks;

import androidx.work.Data;
import androidx.work.ListenableWorker;

import app.work.FutureWork;

import java.util.concurrent.Future;

import kotlin.jvm.functions.Function0;

/**
 * The workers' name for FutureWork: runs the transcode the task starts and waits for its result.
 */
public final class TaskRunner extends FutureWork {
    private TaskRunner() {
    }

    @SuppressWarnings("unchecked")
    public static ListenableWorker.Result run(Data output, Function0 transcode) {
        // Unchecked cast: the transcode must return a Future, and nothing checks that here.
        return awaitResult(output, (Function0<? extends Future<?>>) transcode);
    }
}
