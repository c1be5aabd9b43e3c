/*
 * Handles the View choice in a project's action dialog by starting CompleteVideoViewer for that
 * project.
 */
package app.completed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.rentatec.video.CompleteVideoViewer;

import app.project.Project;

public final class ViewProjectListener implements DialogInterface.OnClickListener {

    public final CompleteVideoFragment fragment;
    public final AlertDialog.Builder builder;
    public final Project project;

    public ViewProjectListener(CompleteVideoFragment fragment, AlertDialog.Builder builder, Project project) {
        this.fragment = fragment;
        this.builder = builder;
        this.project = project;
    }

    @Override
    public final void onClick(DialogInterface warningDialog, int warningWhich) {
        // The activity is started from the builder's context, so the fragment is not consulted and
        // a detached fragment does not block the launch.
        Context context = builder.getContext();
        String projectId = project.id;
        Intent intent = new Intent(context, CompleteVideoViewer.class);
        // The project id travels under the extra key "projectId", and the viewer has to read that
        // same key.
        intent.putExtra("projectId", projectId);
        context.startActivity(intent);
    }
}
