package app.project;

import k7.c2_2;

public final class ProjectMapper {
  /**
   * Copies each field one to one; the argument must not be null.
   */
  public Project toProject(DbProject t) {
    c2_2.f(t, "t");
    return new Project(t.id, t.cameraLayoutId, t.duration, t.projectStatus, t.userId);
  }
}
