package app.project;

import kotlin.jvm.internal.Intrinsics;

public final class ProjectMapper {
  /**
   * Copies each field one to one; the argument must not be null.
   */
  public Project toProject(DbProject t) {
    Intrinsics.checkNotNullParameter(t, "t");
    return new Project(t.id, t.cameraLayoutId, t.duration, t.projectStatus, t.userId);
  }

  /**
   * The reverse copy, for writing a project back; the argument must not be null.
   */
  public DbProject toDbProject(Project t) {
    Intrinsics.checkNotNullParameter(t, "t");
    return new DbProject(t.id, t.cameraLayoutId, t.duration, t.projectStatus, t.userId);
  }
}
