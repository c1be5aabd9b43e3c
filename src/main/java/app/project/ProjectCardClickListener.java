package app.project;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.b_2;

import media.core.DialogCallback;
import colors.ColorResources;
import com.rentatec.R;
import app.dialog.DialogBuilders;
import runtime.NullChecks;

/**
 * Opens the action dialog for a project card: "Load" records into the project, "Delete Project"
 * asks for confirmation. This dialog can be cancelled.
 */
public final class ProjectCardClickListener implements View.OnClickListener {
  public final ProjectListFragment fragment;
  public final Project project;

  @Override
  public final void onClick(View view) {
    int DEFAULT_VALUE = ProjectListFragment.DEFAULT_VALUE;
    ProjectListFragment listFragment = this.fragment;
    Project project = this.project;
    NullChecks.checkParameter(listFragment, "this$0");
    NullChecks.checkParameter(project, "$project");

    b_2.a_2 builder = DialogBuilders.createDialogBuilder(listFragment.getRootView().getContext(), "Select Action");
    ProjectActionClickListener listener = new ProjectActionClickListener(listFragment, builder, project);
    AlertController.b_2 alertController = builder.a;
    alertController.g = "Load";
    DeleteConfirmClickListener listener2 = new DeleteConfirmClickListener(listFragment, project);
    alertController.h = listener;
    alertController.i = "Delete Project";
    alertController.j = listener2;
    alertController.k = true;
    // Button -2 is the negative button, here "Delete Project", so it is the one coloured red.
    final Button alert = DialogCallback.showDialogButton(builder, "requireView().context.le\u2026uilder.create()\n        }", -2);
    if (alert != null) {
      Context context = listFragment.getRootView().getContext();
      Object obj = ColorResources.instance;
      alert.setTextColor(ColorResources.Resolver.getColor(context, R.color.colorRed));
    }
  }

  public ProjectCardClickListener(ProjectListFragment fragment, Project project) {
    this.fragment = fragment;
    this.project = project;
  }
}
