/*
 * Maps project ids to files under the app's private "projects" directory and schedules backup
 * restores. Most path helpers start from getProjectDir, which joins the id onto getProjectsDir.
 * The "original" and "tmp" subfolders are created on demand by getOrCreateSubdir, while per-frame
 * files follow the "frame_<n>.<ext>" naming that parseFrameId reads back. Lookups of final and
 * original files fall back to older names and throw IllegalStateException when neither exists. A
 * restore runs as a unique WorkManager chain followed by temp cleanup.
 */
package app.project;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.work.WorkContinuation;
import androidx.work.Data;

import activity.HostActivity;
import com.rentatec.transcode.BackupRestoreWorker;
import com.rentatec.transcode.TempProjectCleanupWorker;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import logging.AppLogger;
import app.progress.ProgressSink;
import app.progress.WorkProgressMonitor;
import app.common.StringConcat;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Regex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ProjectFileStore {
  /**
   * Matches any "frame_<digits>.<ext>" name, optionally after a directory path, and captures the
   * digits.
   */
  public static final Pattern framePattern;
  /**
   * Same shape as framePattern but limited to the mp4 extension; audioFramePattern is the aac
   * counterpart.
   */
  public static final Regex videoFramePattern;
  public static final Regex audioFramePattern;

  static {
    // With matches() the whole string must fit: "videos/frame_12.mp4" captures 12, but "frame_12"
    // without an extension, or "frame_a.mp4", fails.
    Pattern compile = Pattern.compile("(?:.*/)?frame_(\\d+)[.].+");
    Intrinsics.checkNotNullExpressionValue(compile, "compile(\"(?:.*/)?frame_(\\\\d+)[.].+\")");
    framePattern = compile;
    Pattern compile2 = Pattern.compile("(?:.*/)?frame_(\\d+)[.]" + "mp4");
    Intrinsics.checkNotNullExpressionValue(compile2, "compile(\"(?:.*/)?frame_(\u2026d+)[.]$VIDEO_OUTPUT_EXT\")");
    Pattern compile3 = Pattern.compile("(?:.*/)?frame_(\\d+)[.]" + "aac");
    Intrinsics.checkNotNullExpressionValue(compile3, "compile(\"(?:.*/)?frame_(\u2026d+)[.]$AUDIO_OUTPUT_EXT\")");
    videoFramePattern = new Regex(compile2);
    audioFramePattern = new Regex(compile3);
  }

  /**
   * Shows progress for the "project-backup-restore" work through a WorkProgressMonitor and reports
   * the finished flag to callback, then enqueues the restore followed by the cleanup.
   */
  public final void startBackupRestore(String projectId, ProgressSink progressSink, HostActivity activity, Function1<? super Boolean, Unit> callback) {
    Intrinsics.checkNotNullParameter(projectId, "projectId");
    Intrinsics.checkNotNullParameter(progressSink, "progressTracker");
    Intrinsics.checkNotNullParameter(activity, "activity");
    Intrinsics.checkNotNullParameter(callback, "finishedListener");
    WorkProgressMonitor monitor = new WorkProgressMonitor(progressSink, activity, "project-backup-restore");
    // Wraps the Boolean callback in the untyped function shape that observeProgress takes.
    BackupCompletionCallback callbackObserver = new BackupCompletionCallback(callback);
    monitor.observeProgress(callbackObserver);
    WorkManager workManager = WorkManager.getInstance(activity);

    // Restore job, keyed by project id
    OneTimeWorkRequest.Builder backupRequest = new OneTimeWorkRequest.Builder(BackupRestoreWorker.class);
    // Both workers receive the project id under the key "projectId".
    Pair[] backupArgs = {new Pair<>("projectId", projectId)};
    Data.Builder backupData = new Data.Builder();
    for (Pair arg : backupArgs) {
      backupData.put((String) arg.getFirst(), arg.getSecond());
    }
    backupRequest.setInputData(backupData.build());
    // The unique name matches the monitor's. KEEP leaves an already pending or running chain of
    // that name in place and ignores this new one.
    WorkContinuation restoreStep = workManager.beginUniqueWork("project-backup-restore", ExistingWorkPolicy.KEEP, backupRequest.build());

    // Temp file cleanup runs after the restore
    OneTimeWorkRequest.Builder cleanupRequest = new OneTimeWorkRequest.Builder(TempProjectCleanupWorker.class);
    Pair[] cleanupArgs = {new Pair<>("projectId", projectId)};
    Data.Builder cleanupData = new Data.Builder();
    for (Pair arg : cleanupArgs) {
      cleanupData.put((String) arg.getFirst(), arg.getSecond());
    }
    cleanupRequest.setInputData(cleanupData.build());
    // then makes cleanup wait for the restore, and WorkManager runs a dependent only after its
    // prerequisite succeeds.
    WorkContinuation cleanupStep = restoreStep.then(cleanupRequest.build());
    cleanupStep.enqueue();
  }

  /**
   * Renders the view at its current size into a PNG written to tgtFile. An IOException from
   * opening or writing the file is printed and swallowed; other exceptions propagate.
   */
  public final void saveLayoutThumbnail(View view, File tgtFile) {
      try {
          AppLogger.Logger logger = AppLogger.logger;
          logger.info("Writing project layout thumbnail to " + tgtFile.getPath());
          FileOutputStream bMOS = new FileOutputStream(tgtFile);
          Throwable failure = null;
          try {
              FileOutputStream out = bMOS;
              int w = view.getWidth();
              int h = view.getHeight();
              // Re-measuring with EXACTLY specs at the current width and height, then laying the
              // view out at the origin, fixes its size before drawing.
              view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View
                      .MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
              view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
              Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
              Canvas c = new Canvas(b);
              view.draw(c);
              Intrinsics.checkNotNullExpressionValue(b, "b");
              // PNG is lossless, so the quality value 100 does not change the result.
              b.compress(Bitmap.CompressFormat.PNG, 100, out);
              logger.info("Saving bitmap to " + tgtFile.getAbsolutePath());
          } catch (Throwable t) {
              failure = t;
              throw t;
          } finally {
              // Closes the stream, attaching a close failure to the original error if there is one
              CloseableKt.closeFinally(bMOS, failure);
          }
      } catch (IOException e) {
          e.printStackTrace();
      }
  }

  /**
   * Returns the "projects" folder inside the private directory that getDir gives for the files
   * directory's name, creating it when missing.
   */
  public final File getProjectsDir(Context ctx) {
    ContextWrapper ctxWrapper = new ContextWrapper(ctx);
    String filesDirName = ctxWrapper.getFilesDir().getName();
    // Mode 0 is Context.MODE_PRIVATE, and getDir creates the directory if needed.
    File externalDir = ctxWrapper.getDir(filesDirName, 0);
    File projectsDir = new File(externalDir, "projects");
    // mkdir's result is ignored: it is false when the folder already exists, and it creates only
    // this last level.
    projectsDir.mkdir();
    return projectsDir;
  }

  /**
   * Puts the backup beside the project directory with "-BAK" appended, so ".../projects/p1" gives
   * ".../projects/p1-BAK".
   */
  public final File getBackupDir(File projectDir) {
    File backupDir = new File(projectDir.getAbsolutePath() + "-BAK/");
    boolean success = backupDir.mkdirs();
    // mkdirs also returns false for an existing directory, so an error is logged only when the
    // directory is still absent; the File is returned either way.
    if (!success && !backupDir.exists()) {
      AppLogger.logger.error("Failed to create backup directory at: " + backupDir);
    }
    return backupDir;
  }

  public final File getProjectBackupDir(String projectId, Context ctx) {
    Intrinsics.checkNotNullParameter(ctx, "context");
    File projectDir = getProjectDir(projectId, ctx);
    return getBackupDir(projectDir);
  }

  /**
   * Prefers original/combined_audio.aac and falls back to combined_audio.aac in the project root,
   * throwing IllegalStateException if neither exists. Resolving the original folder creates it as
   * a side effect.
   */
  public final File getFinalAudioFile(String projectId, Context ctx) {
    Intrinsics.checkNotNullParameter(ctx, "context");
    File originalDir = getOriginalDir(projectId, ctx);
    File finalVideoFile = new File(originalDir, "combined_audio.aac");
    if (!finalVideoFile.exists()) {
      AppLogger.logger.warn("Final video file doesn't exist, using legacy name");
      File projectDir = getProjectDir(projectId, ctx);
      finalVideoFile = new File(projectDir, "combined_audio.aac");
      if (!finalVideoFile.exists()) {
        throw new IllegalStateException("Legacy file also missing: " + finalVideoFile);
      }
    }
    return finalVideoFile;
  }

  /**
   * Prefers final.mp4 in the project root, then the older combined_audio.mp4 there, and throws
   * IllegalStateException if neither exists.
   */
  public final File getFinalVideoFile(String projectId, Context ctx) {
    Intrinsics.checkNotNullParameter(projectId, "projectId");
    File projectDir = getProjectDir(projectId, ctx);
    File finalVideoFile = new File(projectDir, "final.mp4");
    if (!finalVideoFile.exists()) {
      AppLogger.logger.warn("Final video file doesn't exist, using legacy name");
      finalVideoFile = new File(projectDir, "combined_audio.mp4");
      if (!finalVideoFile.exists()) {
        throw new IllegalStateException("Legacy file also missing: " + finalVideoFile);
      }
    }
    return finalVideoFile;
  }

  /**
   * mkdir creates only the last level, so it fails when the project directory itself is absent.
   * The failure is logged, not thrown, and the File is still returned.
   */
  public final File getOrCreateSubdir(String projectId, String subdirName, Context ctx) {
    File projectRoot = getProjectDir(projectId, ctx);
    File dir = new File(projectRoot, subdirName);
    if (!dir.mkdir() && !dir.exists()) {
      AppLogger.logger.error("Failed to create directory '" + subdirName + "' at: " + dir);
    }
    return dir;
  }

  /**
   * Gives <project>/frame_<id>.aac, so frame 3 gives frame_3.aac; the file need not exist.
   */
  public final File getFrameAudioFile(String projectId, int frameId, Context ctx) {
    Intrinsics.checkNotNullParameter(ctx, "context");
    File projectDir = getProjectDir(projectId, ctx);
    return new File(projectDir, buildFrameFileName(frameId, "aac"));
  }

  /**
   * Builds the same path as getFrameAudioFile, resolving it through java.nio instead of the File
   * constructor.
   */
  public final File getFrameAacFile(String projectId, int frameId, Context ctx) {
    Intrinsics.checkNotNullParameter(ctx, "context");
    File projectDir = getProjectDir(projectId, ctx);
    Path pathProjectXxframeXxdot = projectDir.toPath().resolve("frame_" + frameId + '.' + "aac");
    File pathProjectXxframeXxdotToFile = pathProjectXxframeXxdot.toFile();
    Intrinsics.checkNotNullExpressionValue(pathProjectXxframeXxdotToFile, "projectDir.toPath().reso\u2026DIO_OUTPUT_EXT\").toFile()");
    return pathProjectXxframeXxdotToFile;
  }

  /**
   * Returns the digits captured by framePattern, so ".../frame_7.aac" gives 7. A non-matching name
   * throws IllegalArgumentException, and a digit run too large for int makes parseInt throw
   * NumberFormatException.
   */
  public final int parseFrameId(String filename) {
    Matcher matcher = framePattern.matcher(filename);
    if (!matcher.matches()) {
      throw new IllegalArgumentException("Unable to extract frame id from " + filename);
    }
    String group = matcher.group(1);
    Intrinsics.checkNotNullExpressionValue(group, "matcher.group(1)");
    return Integer.parseInt(group);
  }

  /**
   * The inverse of parseFrameId for names it produces: (12, "mp4") gives "frame_12.mp4".
   */
  public final String buildFrameFileName(int frameId, String extension) {
    return "frame_" + frameId + "." + extension;
  }

  public final File getFrameVideoFile(String projectId, int frameId, Context ctx) {
    Intrinsics.checkNotNullParameter(ctx, "context");
    File projectDir = getProjectDir(projectId, ctx);
    return new File(projectDir, buildFrameFileName(frameId, "mp4"));
  }

  /**
   * Calling it creates the "original" subfolder if needed.
   */
  public final File getOriginalDir(String projectId, Context ctx) {
    Intrinsics.checkNotNullParameter(ctx, "context");
    return getOrCreateSubdir(projectId, "original", ctx);
  }

  /**
   * Looks first for original/frame_<id>.mp4, then for the legacy <project>/frame_<id>_tmp.mp4, and
   * throws IllegalStateException when neither exists.
   */
  public final File getOriginalRecording(String projectId, int frameId, Context ctx) {
    File originalDir = getOriginalDir(projectId, ctx);
    String newFileName = buildFrameFileName(frameId, "mp4");
    File origRecordingFile = new File(originalDir, newFileName);
    if (origRecordingFile.exists()) {
      return origRecordingFile;
    }
    File frameVideoFile = getFrameVideoFile(projectId, frameId, ctx);
    String legacyPart = frameVideoFile.getPath();
    Intrinsics.checkNotNullExpressionValue(legacyPart, "frameVideoFile.path");
    // Turns ".../frame_4.mp4" into ".../frame_4_tmp.mp4" by text replacement on the full path.
    String currentFileName = legacyPart.replace(".mp4", "_tmp.mp4");
    File currenFile = new File(currentFileName);
    AppLogger.Logger logger = AppLogger.logger;
    logger.warn("Original does not exist at: " + origRecordingFile + ", attempting to use the legacy location");
    if (!currenFile.exists()) {
      logger.warn("Legacy original doesn't exist either: " + currenFile);
      throw new IllegalStateException("Cannot find original recording file");
    }
    logger.info("Found legacy original file");
    return currenFile;
  }

  /**
   * Resolves <projects>/<projectId> without creating it; only the parent projects folder is made.
   */
  public final File getProjectDir(String projectId, Context ctx) {
    Intrinsics.checkNotNullParameter(projectId, "projectId");
    Intrinsics.checkNotNullParameter(ctx, "context");
    File projectsDir = getProjectsDir(ctx);
    return new File(projectsDir, projectId);
  }

  /**
   * Creates the "tmp" subfolder on demand.
   */
  public final File getTmpDir(String projectId, Context ctx) {
    Intrinsics.checkNotNullParameter(ctx, "context");
    return getOrCreateSubdir(projectId, "tmp", ctx);
  }

  /** Where a render's outputs (final.mp4, completed_thumbnail.png) go: the project directory. */
  public final File getOutputDir(String projectId, Context ctx) {
    return getProjectDir(projectId, ctx);
  }

  /** Where a render's intermediate files go: the project's tmp directory. */
  public final File getWorkDir(String projectId, Context ctx) {
    return getTmpDir(projectId, ctx);
  }

  /**
   * Gives the same result as getProjectsDir, including its folder creation.
   */
  public final File getProjectsDirectory(Context ctx) {
    return getProjectsDir(ctx);
  }
}
