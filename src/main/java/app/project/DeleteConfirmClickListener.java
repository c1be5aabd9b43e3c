/*
 * Handles the "Delete Project" choice on a project card by opening a second, non-cancelable
 * confirmation dialog. Its "NO" button does nothing beyond closing the dialog. Its "YES" button
 * hands the fragment, project and builder to ProjectDeleteClickListener, which removes the files
 * and the record.
 */
package app.project;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import media.core.DialogCallback;
import androidx.core.content.ContextCompat;
import com.rentatec.R;
import app.dialog.DialogBuilders;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
  public final ProjectListFragment fragment;
  public final Project project;

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    ProjectListFragment listFragment = this.fragment;
    Project project = this.project;
    int i2 = ProjectListFragment.DEFAULT_VALUE;
    // These checks throw if either captured field is null, before any dialog is built.
    Intrinsics.checkNotNullParameter(listFragment, "this$0");
    Intrinsics.checkNotNullParameter(project, "$project");
    AlertDialog.Builder builder = DialogBuilders.createDialogBuilder(listFragment.getRootView().getContext(), "Are you sure? This cannot be undone.");
    NoOpDialogClickListener listener = NoOpDialogClickListener.INSTANCE;
    builder.setPositiveButton("NO", listener);
    // The builder is passed along so the delete step can use its context to resolve file paths and
    // show toasts.
    ProjectDeleteClickListener listener2 = new ProjectDeleteClickListener(listFragment, project, builder);
    builder.setNegativeButton("YES", listener2);
    // Not cancelable, so back or an outside tap cannot dismiss it, and the user must pick a
    // button.
    builder.setCancelable(false);
    // Button -2 is the negative button ("YES"). It is coloured red only if the dialog returns it.
    final Button alert = DialogCallback.showDialogButton(builder, "requireView().context.le\u2026uilder.create()\n        }", -2);
    if (alert != null) {
      Context hostContext = listFragment.getHostContext();
      alert.setTextColor(ContextCompat.getColor(hostContext, R.color.colorRed));
    }
  }

  public DeleteConfirmClickListener(ProjectListFragment fragment, Project project) {
    this.fragment = fragment;
    this.project = project;
  }
}
