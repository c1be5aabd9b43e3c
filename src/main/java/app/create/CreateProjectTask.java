/*
 * Creates a draft project for the signed-in user and saves it on the IO dispatcher. When that save
 * coroutine completes, StartRecordingCallback opens the recorder for the project.
 * DurationClickListener builds this task and either runs it directly or passes it to the premium
 * gate.
 */
package app.create;

import android.content.Context;

import app.project.DbProject;
import app.project.ProjectStatus;
import app.recording.RecordDuration;
import app.user.User;

import java.util.UUID;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

public final class CreateProjectTask implements Runnable {
    public final CreateFragment fragment;
    public final Context context;
    public final String frameId;
    public final RecordDuration duration;

    public CreateProjectTask(CreateFragment fragment, Context context, String frameId, RecordDuration duration) {
        this.fragment = fragment;
        this.context = context;
        this.frameId = frameId;
        this.duration = duration;
    }

    @Override
    public final void run() {
        User user = this.fragment.currentUser;
        // With no current user, nothing is saved and no recording starts.
        if (user != null) {
            int userId = user.id;
            // A random UUID serves as the project id and later reaches the recorder as the
            // projectId extra.
            String projectId = UUID.randomUUID().toString();
            ProjectStatus status = ProjectStatus.DRAFT;
            DbProject project = new DbProject(projectId, this.frameId, this.duration, status, userId);
            // Launched in GlobalScope, so the save outlives the fragment's lifecycle.
            Job job = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SaveProjectCoroutine(project, this.fragment, null));
            StartRecordingCallback callback = new StartRecordingCallback(this.context, project);
            // invokeOnCompletion fires on success, failure or cancellation, so the recorder opens
            // in every case.
            job.invokeOnCompletion(callback);
        }
    }
}
