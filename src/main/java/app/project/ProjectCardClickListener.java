/*
 * Opens the action dialog for a tapped project card. "Load" goes to a kind-0
 * ProjectActionClickListener that starts recording on the project. "Delete Project" goes to
 * DeleteConfirmClickListener, which asks again before anything is removed. The dialog can be
 * cancelled, and its delete button is tinted red.
 */
package app.project;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import media.core.DialogCallback;
import androidx.core.content.ContextCompat;
import com.rentatec.R;
import app.dialog.DialogBuilders;
import kotlin.jvm.internal.Intrinsics;

public final class ProjectCardClickListener implements View.OnClickListener {
  public final ProjectListFragment fragment;
  public final Project project;

  @Override
  public final void onClick(View view) {
    int DEFAULT_VALUE = ProjectListFragment.DEFAULT_VALUE;
    ProjectListFragment listFragment = this.fragment;
    Project project = this.project;
    Intrinsics.checkNotNullParameter(listFragment, "this$0");
    Intrinsics.checkNotNullParameter(project, "$project");

    // The dialog takes its context from the fragment's root view.
    AlertDialog.Builder builder = DialogBuilders.createDialogBuilder(listFragment.getRootView().getContext(), "Select Action");
    ProjectActionClickListener listener = new ProjectActionClickListener(listFragment, builder, project);
    builder.setPositiveButton("Load", listener);
    DeleteConfirmClickListener listener2 = new DeleteConfirmClickListener(listFragment, project);
    builder.setNegativeButton("Delete Project", listener2);
    // Cancelable, unlike the confirmation dialog, because dismissing here triggers no listener and
    // changes nothing.
    builder.setCancelable(true);
    // -2 selects the negative button, "Delete Project".
    final Button alert = DialogCallback.showDialogButton(builder, "requireView().context.le\u2026uilder.create()\n        }", -2);
    if (alert != null) {
      Context context = listFragment.getRootView().getContext();
      alert.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
    }
  }

  public ProjectCardClickListener(ProjectListFragment fragment, Project project) {
    this.fragment = fragment;
    this.project = project;
  }
}
