package app.project;

import androidx.lifecycle.z0_2;

import java.io.File;
import java.util.Comparator;

import runtime.NullChecks;

/**
 * Same ordering as FrameIndexComparator: numeric frame id parsed from the path. Any name without a
 * frame id makes compare throw.
 */
public final class FrameIndexOrderComparator<T> implements Comparator {
  public final ProjectFileStore store;

  public FrameIndexOrderComparator(ProjectFileStore projectFileStore) {
    this.store = projectFileStore;
  }

  @Override
  public final int compare(Object obj, Object obj2) {
    File it = (File) obj;
    ProjectFileStore projectFileStore = this.store;
    String path = it.getPath();
    NullChecks.checkResult(path, "it.path");
    Integer valueOf = Integer.valueOf(projectFileStore.parseFrameId(path));
    File it2 = (File) obj2;
    ProjectFileStore projectFileStore2 = this.store;
    String path2 = it2.getPath();
    NullChecks.checkResult(path2, "it.path");
    return z0_2.f(valueOf, Integer.valueOf(projectFileStore2.parseFrameId(path2)));
  }
}
