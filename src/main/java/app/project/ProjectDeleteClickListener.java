/*
 * Runs the confirmed deletion of a project from the project list. It resolves the project
 * directory through the fragment's file store and deletes it recursively. Only if that succeeds
 * does it remove the project from the view model and reload the list. Otherwise it shows an error
 * toast and leaves the record in place.
 */
package app.project;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class ProjectDeleteClickListener implements DialogInterface.OnClickListener {
  public final ProjectListFragment fragment;
  public final AlertDialog.Builder builder;
  public final Project project;

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    ProjectListFragment listFragment = this.fragment;
    Project project = this.project;
    AlertDialog.Builder dialogBuilder = this.builder;
    int i2 = ProjectListFragment.DEFAULT_VALUE;
    Intrinsics.checkNotNullParameter(listFragment, "this$0");
    Intrinsics.checkNotNullParameter(project, "$project");
    Intrinsics.checkNotNullParameter(dialogBuilder, "$this_apply");

    ProjectFileStore store = listFragment.getProjectFileStore();
    String projectId = project.id;
    // The dialog builder's context resolves the storage location and shows the toasts.
    Context ctx = dialogBuilder.getContext();
    Intrinsics.checkNotNullExpressionValue(ctx, "context");
    File projectDir = store.getProjectDir(projectId, ctx);
    // deleteRecursively may remove some files before failing, so a false result can leave a partly
    // deleted directory.
    if (FilesKt.deleteRecursively(projectDir)) {
      Toast.makeText(dialogBuilder.getContext(), "Project deleted", 0).show();
      listFragment.getViewModel().deleteProject(project);
      listFragment.loadProjects();
      return;
    }
    Toast.makeText(dialogBuilder.getContext(), "Unable to delete project files", 0).show();
  }

  public ProjectDeleteClickListener(ProjectListFragment fragment, Project project, AlertDialog.Builder builder) {
    this.fragment = fragment;
    this.project = project;
    this.builder = builder;
  }
}
