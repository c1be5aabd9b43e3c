/*
 * Holds one row of the Project table as ProjectDaoImpl writes and reads it, with value equality
 * over all five fields. The constructor runs Kotlin not-null checks on the four reference fields,
 * so an instance built through it never holds a null id, layout id, duration or status.
 */
package app.project;

import kotlin.jvm.internal.Intrinsics;
import app.recording.RecordDuration;

public final class DbProject {
  public final String id;

  public final String cameraLayoutId;

  public final RecordDuration duration;

  public final ProjectStatus projectStatus;

  public final int userId;

  public DbProject(
      String id,
      String cameraLayoutId,
      RecordDuration duration,
      ProjectStatus projectStatus,
      int userId) {
    // Each check throws before any field is assigned, and the exception names the rejected
    // parameter.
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
    if (!(object instanceof DbProject)) {
      return false;
    }
    DbProject dbProject = (DbProject) object;
    // The two enum fields compare by identity, which matches value equality because each constant
    // exists once; the two strings use null-safe equals.
    return Intrinsics.areEqual(this.id, dbProject.id) && Intrinsics.areEqual(this.cameraLayoutId, dbProject.cameraLayoutId) && this.duration == dbProject.duration && this.projectStatus == dbProject.projectStatus && this.userId == dbProject.userId;
  }

  @Override
  public int hashCode() {
    // Folds the fields in declaration order with multiplier 31, as
    // ((((id*31+layout)*31+duration)*31+status)*31)+userId, wrapping on int overflow. Enum hashes
    // are identity based, so the number can differ from one run to the next.
    return Integer.hashCode(this.userId) + (this.projectStatus.hashCode() + (this.duration.hashCode() + (this.cameraLayoutId.hashCode() + this.id.hashCode() * 31) * 31) * 31) * 31;
  }

  @Override
  public String toString() {
    return "DbProject(id=" + this.id + ", cameraLayoutId=" + this.cameraLayoutId + ", duration=" + this.duration + ", projectStatus=" + this.projectStatus + ", userId=" + this.userId + ")";
  }
}
