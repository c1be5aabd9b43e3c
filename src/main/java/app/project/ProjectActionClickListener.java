/*
 * One dialog button listener serves two actions, chosen by kind at construction. Kind 0, from the
 * project list, starts RecordActivity with the project's id, camera layout and duration. Kind 1,
 * from the completed-video screen, deletes the project's directory and, only on success, its
 * record, then reloads that screen's list. The target field holds whichever fragment the
 * constructor received, and each branch casts it back.
 */
package app.project;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.rentatec.record.RecordActivity;
import app.completed.CompleteVideoFragment;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

public final class ProjectActionClickListener implements DialogInterface.OnClickListener {
  /**
   * 0 means load into the recorder and 1 means delete; only the two constructors set it.
   */
  public final int kind;
  public final Object target;
  public final AlertDialog.Builder builder;
  public final Project project;

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    switch (this.kind) {
      case 0:
          ProjectListFragment listFragment = (ProjectListFragment) this.target;
          AlertDialog.Builder dialogBuilder = this.builder;
          Project project = this.project;
          int DEFAULT_VALUE = ProjectListFragment.DEFAULT_VALUE;
          Intrinsics.checkNotNullParameter(listFragment, "this$0");
          Intrinsics.checkNotNullParameter(dialogBuilder, "$this_apply");
          Intrinsics.checkNotNullParameter(project, "$project");
          // The builder's context both builds the intent and starts the activity.
          Context context = dialogBuilder.getContext();
          Intrinsics.checkNotNullExpressionValue(context, "context");
          Intent intent = new Intent(context, RecordActivity.class);
          intent.putExtra("projectId", project.id);
          intent.putExtra("cameraLayoutId", project.cameraLayoutId);
          // The duration travels as the string returned by its name().
          intent.putExtra("duration", project.duration.name());
          context.startActivity(intent);
          return;

      // Any kind other than 0 lands here, and only the CompleteVideoFragment constructor sets
      // another value.
      default:
      CompleteVideoFragment videoFragment = (CompleteVideoFragment) this.target;
          Project project2 = this.project;
          AlertDialog.Builder dialogBuilder2 = this.builder;
          int DEFAULT_VALUE2 = CompleteVideoFragment.DEFAULT_VALUE;
          Intrinsics.checkNotNullParameter(videoFragment, "this$0");
          Intrinsics.checkNotNullParameter(project2, "$project");
          Intrinsics.checkNotNullParameter(dialogBuilder2, "$this_apply");

          ProjectFileStore pfs = (ProjectFileStore) videoFragment.storage.getValue();
          String projectId = project2.id;
          Context context2 = dialogBuilder2.getContext();
          Intrinsics.checkNotNullExpressionValue(context2, "context");
          // Files are deleted first. The stored project is removed and the list reloaded only when
          // deleteRecursively reports success, so a failed delete keeps the record.
          if (FilesKt.deleteRecursively(pfs.getProjectDir(projectId, context2))) {
              // Duration 0 is Toast.LENGTH_SHORT.
              Toast.makeText(dialogBuilder2.getContext(), "Project deleted", 0).show();
              ((ProjectViewModel) videoFragment.viewModel.getValue()).deleteProject(project2);
              videoFragment.loadProjects();
          } else {
              Toast.makeText(dialogBuilder2.getContext(), "Unable to delete", 0).show();
          }
    }
  }

  /**
   * The argument order differs from the other constructor: here the project comes before the
   * builder.
   */
  public ProjectActionClickListener(CompleteVideoFragment fragment, Project project, AlertDialog.Builder builder) {
    this.kind = 1;
    this.target = fragment;
    this.project = project;
    this.builder = builder;
  }

  public ProjectActionClickListener(ProjectListFragment fragment, AlertDialog.Builder builder, Project project) {
    this.kind = 0;
    this.target = fragment;
    this.builder = builder;
    this.project = project;
  }
}
