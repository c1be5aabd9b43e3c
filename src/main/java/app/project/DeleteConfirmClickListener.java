package app.project;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.b_2;

import media.core.DialogCallback;
import colors.ColorResources;
import com.rentatec.R;
import app.dialog.DialogBuilders;
import runtime.NullChecks;

/**
 * Opens a second confirmation before a project is deleted. "NO" does nothing, and only "YES"
 * reaches ProjectDeleteClickListener.
 */
public final class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
  public final ProjectListFragment fragment;
  public final Project project;

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    ProjectListFragment listFragment = this.fragment;
    Project project = this.project;
    int i2 = ProjectListFragment.DEFAULT_VALUE;
    NullChecks.checkParameter(listFragment, "this$0");
    NullChecks.checkParameter(project, "$project");
    b_2.a_2 builder = DialogBuilders.createDialogBuilder(listFragment.getRootView().getContext(), "Are you sure? This cannot be undone.");
    NoOpDialogClickListener listener = NoOpDialogClickListener.INSTANCE;
    AlertController.b_2 alertController = builder.a;
    alertController.g = "NO";
    ProjectDeleteClickListener listener2 = new ProjectDeleteClickListener(listFragment, project, builder);
    alertController.h = listener;
    alertController.i = "YES";
    alertController.j = listener2;
    // The dialog cannot be cancelled, so it can be closed only through one of the two buttons.
    alertController.k = false;
    // Button -2 is the negative button ("NO"). It is coloured red only if the dialog returns it.
    final Button alert = DialogCallback.showDialogButton(builder, "requireView().context.le\u2026uilder.create()\n        }", -2);
    if (alert != null) {
      Context hostContext = listFragment.getHostContext();
      Object obj = ColorResources.instance;
      alert.setTextColor(ColorResources.Resolver.getColor(hostContext, R.color.colorRed));
    }
  }

  public DeleteConfirmClickListener(ProjectListFragment fragment, Project project) {
    this.fragment = fragment;
    this.project = project;
  }
}
