/*
 * Receives the Boolean outcome of the transcode work chain that WorkerChainStarter watches, and
 * settles the project's state. On success it saves a copy of the project marked COMPLETE through
 * the ProjectViewModel; on failure it restores the project from its backup through
 * ProjectFileStore, and BackupRestoreCallback reports how that restore went.
 */
package app.completed;

import androidx.lifecycle.ViewModelKt;

import com.rentatec.video.TranscodeFinalProjectActivity;

import app.progress.AtomicProgressTracker;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import app.project.Project;
import app.project.ProjectFileStore;
import app.project.ProjectStatus;
import app.project.ProjectViewModel;
import app.project.UpdateProjectCoroutine;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import logging.AppLogger;

/** @noinspection ClassCanBeRecord*/
public final class RenderCompleteCallback extends Lambda implements Function1 {
    public final Project project;
    public final TranscodeFinalProjectActivity activity;

    public RenderCompleteCallback(Project project, TranscodeFinalProjectActivity activity) {
        super(1);
        this.project = project;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object success) {
        //received with the outcome of the work chain

        boolean isSuccess = (Boolean) success;
        // A null outcome would already have thrown on unboxing above.
        if(isSuccess) {

            AppLogger.INSTANCE.info("Project video rendering complete");


            final Project p = project;
            //Project is complete - change its status
            final Project updatedProject = new Project(
                    p.id,
                    p.cameraLayoutId,
                    p.duration,
                    ProjectStatus.COMPLETE,
                    p.userId
            );

            ProjectViewModel projectViewModel = activity.getProjectViewModel();
            // The update runs in the view model's coroutine scope, so it is cancelled if that view
            // model is cleared before it finishes.
            BuildersKt.launch(ViewModelKt.getViewModelScope(projectViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateProjectCoroutine(projectViewModel, updatedProject, null));
        } else {
            /* Rendering failed, restore the project from its backup */

            final ProjectFileStore projectServiceApp = (ProjectFileStore)activity.projectServiceLazy.getValue();

            final String projectId = activity.getProjectId();
            final BackupRestoreCallback completionCallback = new BackupRestoreCallback(activity);

            // A fresh tracker is created for each restore and passed straight to
            // startBackupRestore.
            final AtomicProgressTracker progressTracker = new AtomicProgressTracker();
            projectServiceApp.startBackupRestore(projectId, progressTracker, activity, completionCallback);
        }
        return Unit.INSTANCE;
    }

}
