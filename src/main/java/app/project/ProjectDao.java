/*
 * Declares the Project table operations as Kotlin suspend functions. Each takes a Continuation and
 * returns Object, which holds either the result or the coroutine suspension marker. ProjectDaoImpl
 * implements them on Room.
 */
package app.project;

import java.util.List;

public abstract interface ProjectDao {
  public abstract Object insertAll(DbProject[] projects, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

  public abstract Object getProjectsByStatus(ProjectStatus projectStatus, int userId,
      kotlin.coroutines.Continuation<? super List<DbProjectWithVideoRecordings>> continuation);

  public abstract Object delete(DbProject project, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

  public abstract Object getProjectById(String id,
      kotlin.coroutines.Continuation<? super DbProjectWithVideoRecordings> continuation);

  public abstract Object update(DbProject project, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
