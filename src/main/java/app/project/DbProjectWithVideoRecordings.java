/*
 * Pairs one project row with the VideoRecording rows whose project_id points at it, as assembled
 * by the two read queries in ProjectDaoImpl. Only the project is null-checked. The list reference
 * is stored as passed, so DAO results hold the list objects that were filled during the query.
 */
package app.project;

import java.util.List;

import app.completed.DbVideoRecording;
import kotlin.jvm.internal.Intrinsics;

public final class DbProjectWithVideoRecordings {
  public final DbProject project;

  public final List<DbVideoRecording> videoRecordings;

  public DbProjectWithVideoRecordings(DbProject project,
      List<DbVideoRecording> videoRecordings) {
    Intrinsics.checkNotNullParameter(project, "project");
    this.project = project;
    this.videoRecordings = videoRecordings;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof DbProjectWithVideoRecordings)) {
      return false;
    }
    DbProjectWithVideoRecordings dbProjectWithVideoRecordings =
        (DbProjectWithVideoRecordings) object;
    // List equality is element by element in order, so the same recordings in another order make
    // two instances unequal.
    return Intrinsics.areEqual(this.project, dbProjectWithVideoRecordings.project) && Intrinsics.areEqual(this.videoRecordings, dbProjectWithVideoRecordings.videoRecordings);
  }

  @Override
  public int hashCode() {
    return this.videoRecordings.hashCode() + this.project.hashCode() * 31;
  }

  @Override
  public String toString() {
    return "DbProjectWithVideoRecordings(project=" + this.project + ", videoRecordings=" + this.videoRecordings + ")";
  }
}
