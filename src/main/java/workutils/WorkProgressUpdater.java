/*
 * Keeps the work database and the task executor as ProgressUpdater state and creates a logging tag
 * once when the class loads; no methods are declared here.
 */
package workutils;

import androidx.annotation.NonNull;
import androidx.work.impl.WorkDatabase;

import taskexecutor.TaskExecutor;
import work.Logger;
import work.ProgressUpdater;

/**
 * Progress updater that holds the work database and the task executor.
 */
public class WorkProgressUpdater implements ProgressUpdater {

    public final WorkDatabase workDatabase;

    public final TaskExecutor taskExecutor;

    public static final String TAG = Logger.createTag("WorkProgressUpdater");

    public WorkProgressUpdater(@NonNull WorkDatabase workDatabase,
                               @NonNull TaskExecutor taskExecutor) {
        this.workDatabase = workDatabase;
        this.taskExecutor = taskExecutor;
    }

}
