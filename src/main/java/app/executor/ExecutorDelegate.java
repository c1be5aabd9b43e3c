package app.executor;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * WorkManager's TaskExecutor (main-thread and background executors) under the name the executor
 * holder implements.
 */
public interface ExecutorDelegate extends TaskExecutor {
}
