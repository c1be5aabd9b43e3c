/*
 * Carries the same five fields, not-null checks, equality, hashing and text form as DbProject.
 * ProjectMapper copies values field by field between the two classes. Because equals tests
 * instanceof Project, a Project never equals a DbProject that holds the same values.
 */
package app.project;

import app.recording.RecordDuration;
import kotlin.jvm.internal.Intrinsics;

public final class Project {
  public final String id;

  public final String cameraLayoutId;

  public final RecordDuration duration;

  public final ProjectStatus projectStatus;

  public final int userId;

  public Project(String id, String cameraLayoutId, RecordDuration duration,
      ProjectStatus projectStatus, int userId) {
    Intrinsics.checkNotNullParameter(id, "id");
    Intrinsics.checkNotNullParameter(cameraLayoutId, "cameraLayoutId");
    Intrinsics.checkNotNullParameter(duration, "duration");
    Intrinsics.checkNotNullParameter(projectStatus, "projectStatus");
    this.id = id;
    this.cameraLayoutId = cameraLayoutId;
    this.duration = duration;
    this.projectStatus = projectStatus;
    this.userId = userId;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof Project)) {
      return false;
    }
    Project project = (Project) object;
    // Equal only when all five fields match; ids and layout ids compare by value through null-safe
    // equality, and the enums compare by identity.
    return Intrinsics.areEqual(this.id, project.id) && Intrinsics.areEqual(this.cameraLayoutId, project.cameraLayoutId) && this.duration == project.duration && this.projectStatus == project.projectStatus && this.userId == project.userId;
  }

  @Override
  public int hashCode() {
    // The id hash is multiplied by 31 four times while userId is added last and unscaled, so two
    // projects that differ only in userId differ by exactly that amount in hash.
    return Integer.hashCode(this.userId) + (this.projectStatus.hashCode() + (this.duration.hashCode() + (this.cameraLayoutId.hashCode() + this.id.hashCode() * 31) * 31) * 31) * 31;
  }

  @Override
  public String toString() {
    return "Project(id=" + this.id + ", cameraLayoutId=" + this.cameraLayoutId + ", duration=" + this.duration + ", projectStatus=" + this.projectStatus + ", userId=" + this.userId + ")";
  }
}
