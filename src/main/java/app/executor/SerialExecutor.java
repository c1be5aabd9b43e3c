package app.executor;

import java.util.concurrent.Executor;

/**
 * WorkManager's SerialExecutor (runs the given executor's tasks one after another) under the name
 * the executor holder imports.
 */
public class SerialExecutor extends androidx.work.impl.utils.SerialExecutor {
    public SerialExecutor(Executor executor) {
        super(executor);
    }
}
