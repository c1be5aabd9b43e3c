package app.project;

import java.util.List;

/**
 * Every method is asynchronous and passes its result to the supplied continuation instead of
 * returning it directly.
 */
public abstract interface ProjectDao {
  public abstract Object insertAll(DbProject[] projects, bc.d_2<? super zb.m_2> continuation);

  public abstract Object getProjectsByStatus(ProjectStatus projectStatus, int userId,
      bc.d_2<? super List<DbProjectWithVideoRecordings>> continuation);

  public abstract Object delete(DbProject project, bc.d_2<? super zb.m_2> continuation);

  /**
   * The continuation can receive null when no row has that id.
   */
  public abstract Object getProjectById(String id,
      bc.d_2<? super DbProjectWithVideoRecordings> continuation);

  public abstract Object update(DbProject project, bc.d_2<? super zb.m_2> continuation);
}
