/*
 * Accepts directory entries whose whole name matches ProjectFileStore.videoFramePattern and is
 * shared through the single INSTANCE. The directory argument is ignored, and a null name fails the
 * not-null check and throws.
 */
package app.project;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Objects;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class SecondaryNameFilter implements FilenameFilter {
  public static final SecondaryNameFilter INSTANCE;

  static {
    SecondaryNameFilter filter = new SecondaryNameFilter();
    INSTANCE = filter;
  }

  @Override
  public final boolean accept(File file, String str) {
    Pattern pattern = ProjectFileStore.framePattern;
    Intrinsics.checkNotNullExpressionValue(str, "name");
    kotlin.text.Regex regex = ProjectFileStore.videoFramePattern;
    Objects.requireNonNull(regex);
    return regex.matches(str);
  }
}
