/*
 * Asks for confirmation before a completed project is deleted; it is the click handler of the
 * Delete Project button in the action dialog.
 */
package app.completed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.rentatec.R;

import app.dialog.DialogBuilders;
import app.project.ProjectActionClickListener;
import app.project.Project;

public final class DeleteProjectListener implements DialogInterface.OnClickListener {

    public final CompleteVideoFragment fragment;
    public final Project project;

    public DeleteProjectListener(CompleteVideoFragment fragment, Project project) {
        this.fragment = fragment;
        this.project = project;
    }

    @Override
    public final void onClick(DialogInterface viewDialog, int viewWhich) {
        Context context = fragment.getContext();
        AlertDialog dialog;
        // A detached fragment has no context, so no dialog is built or shown.
        if (context == null) {
            dialog = null;
        } else {
            AlertDialog.Builder builder = DialogBuilders.createDialogBuilder(context,
                    "Are you sure? This will NOT delete it from the cloud");
            // NO is the positive button and only closes the dialog; YES is the negative button.
            builder.setPositiveButton("NO", NoOpDialogListener.INSTANCE);
            // The single-type import makes this the app.project class of that name, not this
            // package's listener; it receives the fragment, the project and the builder.
            builder.setNegativeButton("YES", new ProjectActionClickListener(fragment, project, builder));
            builder.setCancelable(false);
            dialog = builder.create();
        }
        if (dialog != null) {
            dialog.show();
        }
        Context colorContext = fragment.getContext();
        if (colorContext != null) {
            int red = ContextCompat.getColor(colorContext, R.color.colorRed);
            if (dialog != null) {
                // Button -2 is the negative one, YES, and it is colored red; AlertDialog buttons
                // exist only once the dialog is shown, which is why coloring comes after show.
                Button button = dialog.getButton(-2);
                if (button != null) {
                    button.setTextColor(red);
                }
            }
        }
    }
}
