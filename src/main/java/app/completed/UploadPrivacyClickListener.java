/*
 * Dialog handler that opens UploadVideoActivity for the viewer's current project with the privacy
 * level fixed at construction. The int level travels as the name PrivacyLevels.name gives it,
 * under "privacyLevel", beside the project's id under "projectId".
 */
package app.completed;

import android.content.DialogInterface;
import android.content.Intent;

import com.rentatec.video.CompleteVideoViewer;
import com.rentatec.video.upload.UploadVideoActivity;

import app.privacy.PrivacyLevels;
import app.project.ProjectItem;
import kotlin.jvm.internal.Intrinsics;

/** @noinspection ClassCanBeRecord*/
public final class UploadPrivacyClickListener implements DialogInterface.OnClickListener {
    public final CompleteVideoViewer activity;
    public final int privacyLevel;

    public UploadPrivacyClickListener(CompleteVideoViewer activity, int privacyLevel) {
        this.activity = activity;
        this.privacyLevel = privacyLevel;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CompleteVideoViewer activity = this.activity;
        int privacyLevel = this.privacyLevel;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intent intent = new Intent(activity, UploadVideoActivity.class);
        ProjectItem project = activity.project;
        // Throws if the viewer's project is still null, so this dialog must only be offered once a
        // project is loaded.
        Intrinsics.checkNotNull(project);
        intent.putExtra("projectId", project.entity.id);
        intent.putExtra("privacyLevel", PrivacyLevels.name(privacyLevel));
        activity.startActivity(intent);
    }
}
