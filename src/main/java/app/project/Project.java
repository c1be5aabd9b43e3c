package app.project;

import app.recording.RecordDuration;
import k7.c2_2;

/**
 * Domain counterpart of the stored row with the same fields and rules; the four reference fields
 * must not be null.
 */
public final class Project {
  public final String id;

  public final String cameraLayoutId;

  public final RecordDuration duration;

  public final ProjectStatus projectStatus;

  public final int userId;

  public Project(String id, String cameraLayoutId, RecordDuration duration,
      ProjectStatus projectStatus, int userId) {
    c2_2.f(id, "id");
    c2_2.f(cameraLayoutId, "cameraLayoutId");
    c2_2.f(duration, "duration");
    c2_2.f(projectStatus, "projectStatus");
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
    // Enum fields are compared by identity and strings by value; userId is a plain int comparison.
    return c2_2.a(this.id, project.id) && c2_2.a(this.cameraLayoutId, project.cameraLayoutId) && this.duration == project.duration && this.projectStatus == project.projectStatus && this.userId == project.userId;
  }

  @Override
  public int hashCode() {
    // Uses the same 31-multiplier fold as the stored row, so both types hash matching field values
    // alike.
    return Integer.hashCode(this.userId) + (this.projectStatus.hashCode() + (this.duration.hashCode() + android.support.v4.media.b_2.b(this.cameraLayoutId, this.id.hashCode() * 31, 31)) * 31) * 31;
  }

  @Override
  public String toString() {
    return "Project(id=" + this.id + ", cameraLayoutId=" + this.cameraLayoutId + ", duration=" + this.duration + ", projectStatus=" + this.projectStatus + ", userId=" + this.userId + ")";
  }
}
