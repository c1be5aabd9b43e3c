package app.project;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.b_2;

import filetasks.FileUtils;
import runtime.NullChecks;

import java.io.File;

/**
 * Handles the confirmed delete from the project list. The files are removed first; the view-model
 * record is dropped and the list reloaded only when that succeeds.
 */
public final class ProjectDeleteClickListener implements DialogInterface.OnClickListener {
  public final ProjectListFragment fragment;
  public final b_2.a_2 builder;
  public final Project project;

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    ProjectListFragment listFragment = this.fragment;
    Project project = this.project;
    b_2.a_2 dialogBuilder = this.builder;
    int i2 = ProjectListFragment.DEFAULT_VALUE;
    NullChecks.checkParameter(listFragment, "this$0");
    NullChecks.checkParameter(project, "$project");
    NullChecks.checkParameter(dialogBuilder, "$this_apply");

    ProjectFileStore store = listFragment.getProjectFileStore();
    String projectId = project.id;
    Context ctx = dialogBuilder.getContext();
    NullChecks.checkResult(ctx, "context");
    File projectDir = store.getProjectDir(projectId, ctx);
    if (FileUtils.deleteRecursively(projectDir)) {
      Toast.makeText(dialogBuilder.getContext(), "Project deleted", 0).show();
      ((ProjectViewModel) listFragment.viewModel.getValue()).deleteProject(project);
      listFragment.loadProjects();
      return;
    }
    Toast.makeText(dialogBuilder.getContext(), "Unable to delete project files", 0).show();
  }

  public ProjectDeleteClickListener(ProjectListFragment fragment, Project project, b_2.a_2 builder) {
    this.fragment = fragment;
    this.project = project;
    this.builder = builder;
  }
}
