/*
 * Click handler for a completed-project thumbnail that opens a cancelable "Select Action" dialog.
 * "View" hands off to ViewProjectListener to open the project, and "Delete Project" hands off to
 * DeleteProjectListener for a confirmation dialog. Both listeners receive this listener's fragment
 * and project.
 */
package app.completed;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.rentatec.R;

import app.dialog.DialogBuilders;
import app.project.Project;

public final class ProjectActionClickListener implements View.OnClickListener {

    public final CompleteVideoFragment fragment;
    public final Project project;

    public ProjectActionClickListener(CompleteVideoFragment fragment, Project project) {
        this.fragment = fragment;
        this.project = project;
    }

    @Override
    public final void onClick(View v) {
        Context context = fragment.getContext();
        AlertDialog dialog;
        // A detached fragment has no context, so the click does nothing.
        if (context == null) {
            dialog = null;
        } else {
            AlertDialog.Builder builder = DialogBuilders.createDialogBuilder(context, "Select Action");
            builder.setPositiveButton("View", new ViewProjectListener(fragment, builder, project));
            builder.setNegativeButton("Delete Project", new DeleteProjectListener(fragment, project));
            builder.setCancelable(true);
            dialog = builder.create();
        }
        if (dialog != null) {
            dialog.show();
        }
        if (dialog != null) {
            // The negative button (-2), Delete Project, is colored red; requireView throws if the
            // fragment's view is already gone at this point.
            Button button = dialog.getButton(-2);
            if (button != null) {
                Context viewContext = fragment.requireView().getContext();
                button.setTextColor(ContextCompat.getColor(viewContext, R.color.colorRed));
            }
        }
    }
}
