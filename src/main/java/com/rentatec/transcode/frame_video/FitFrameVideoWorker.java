/*
 * Re-encodes a frame video to an exact width and height and writes it to the project's temporary
 * directory. doWork reads width, height, projectId and video_path from the input data and names
 * the output "<frameId>_resized.mp4" in the tmp directory from ProjectFileStore. It gives
 * TaskRunner.run a ResizeVideoTask plus output Data whose video_path points at that new file. The
 * task sets up an H.264 video strategy with a fixed size, frame rate and key frame interval, and
 * reports progress through a ProgressReporter built from this worker.
 */
package com.rentatec.transcode.frame_video;

import android.content.Context;
import android.net.Uri;

import androidx.work.CoroutineWorker;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import kotlin.Lazy;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

import kotlin.coroutines.Continuation;

import format.Strings;

import kotlin.jvm.functions.Function0;

import org.koin.core.Koin;

import java.io.File;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import logging.AppLogger;

import progress.ProgressReporter;

import app.project.ProjectFileStore;

import com.otaliastudios.transcoder.resize.MultiResizer;
import com.otaliastudios.transcoder.resize.ExactResizer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import com.otaliastudios.transcoder.source.UriDataSource;

import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy;

import tasks.TaskRunner;

import app.common.StringConcat;

import com.otaliastudios.transcoder.Transcoder;

public final class FitFrameVideoWorker extends CoroutineWorker implements KoinComponent {

  public final Context appContext;
  /**
   * The same Koin root-scope lookup as in the other workers, resolved once on the first
   * getValue().
   */
  public final Lazy fileStore;

  public FitFrameVideoWorker(Context context, WorkerParameters workerParams) {
    super(context, workerParams);

    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(workerParams, "workerParams");

    this.appContext = context;

    this.fileStore =
        LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            new Function0() {
              public final Object invoke() {
                KoinComponent koinComponent = (KoinComponent) FitFrameVideoWorker.this;
                return (koinComponent instanceof KoinScopeComponent
                        ? ((KoinScopeComponent) koinComponent).getScope()
                        : koinComponent.getKoin().getScopeRegistry().getRootScope())
                    .get(Reflection.getOrCreateKotlinClass(ProjectFileStore.class), null, null);
              }
            });
  }

  /**
   * Resizes a video file to the recording frame size and saves it to the project's temporary
   * directory.
   *
   * @param continuation Continuation for the suspending function.
   * @return The result of the resize video task.
   */
  @Override
  public Object doWork(Continuation<? super ListenableWorker.Result> continuation) {
    // -1 doubles as the marker for a missing width or height, so an explicit -1 is rejected like
    // an absent key. Any other value, including 0 or a negative number, passes on to ExactResizer.
    int newWidth = this.getInputData().getInt("width", -1);
    if (newWidth == -1) {
      return new ListenableWorker.Result.Failure(
          new Data.Builder()
              .put("error", StringConcat.concat("Missing parameter: ", "width"))
              .build());
    } else {
      int newHeight = this.getInputData().getInt("height", -1);
      if (newHeight == -1) {
        return new ListenableWorker.Result.Failure(
            new Data.Builder()
                .put("error", StringConcat.concat("Missing parameter: ", "height"))
                .build());
      } else {
        String projectId = this.getInputData().getString("projectId");
        if (projectId == null) {
          return new ListenableWorker.Result.Failure(
              new Data.Builder()
                  .put("error", StringConcat.concat("Missing parameter: ", "projectId"))
                  .build());
        } else {
          // frameId gets no check; when the key is absent it is -1 and the output becomes
          // "-1_resized.mp4". With frameId 7 the file is "7_resized.mp4" in the tmp directory.
          int frameId = this.getInputData().getInt("frameId", -1);
          String videoPath = this.getInputData().getString("video_path");
          if (videoPath == null) {
            return new ListenableWorker.Result.Failure(
                new Data.Builder()
                    .put("error", StringConcat.concat("Missing parameter: ", "video_path"))
                    .build());
          } else {
            File resizeInputFile = new File(videoPath);
            AppLogger.logger.info(
                Strings.concat(
                    "Resizing video file to recording frame size: width: ",
                    newWidth,
                    ", height: ",
                    newHeight));
            ProjectFileStore audioTmpDirHelper = (ProjectFileStore) this.fileStore.getValue();
            File tmpDir = audioTmpDirHelper.getTmpDir(projectId, this.appContext);
            File resizedFile = new File(tmpDir, frameId + "_resized.mp4");
            // The output Data carries only the resized file's path under video_path; the original
            // input path is not included.
            Data taskInput =
                (new Data.Builder())
                    .put("video_path", resizedFile.getPath())
                    .build();
            return TaskRunner.run(
                taskInput,
                new FitFrameVideoWorker.ResizeVideoTask(
                    resizedFile, newWidth, newHeight, this, resizeInputFile));
          }
        }
      }
    }
  }

  @Override
  public Koin getKoin() {
    return KoinComponent.DefaultImpls.getKoin(this);
  }

  /**
   * Captures the output file, the target size, the owning worker and the input file, so the
   * transcode runs only when TaskRunner invokes it.
   */
  private static final class ResizeVideoTask extends Lambda implements Function0 {
    final File resizedFile;
    final int newWidth;
    final int newHeight;
    final FitFrameVideoWorker worker;
    final File resizeInputFile;

    ResizeVideoTask(
        File resizedFile,
        int newWidth,
        int newHeight,
        FitFrameVideoWorker worker,
        File resizeInputFile) {
      super(0);
      this.resizedFile = resizedFile;
      this.newWidth = newWidth;
      this.newHeight = newHeight;
      this.worker = worker;
      this.resizeInputFile = resizeInputFile;
    }

    public Object invoke() {
      // A MultiResizer holding one ExactResizer forces every frame to exactly newWidth by
      // newHeight, for example 1080 by 1920, whatever the source aspect ratio.
      MultiResizer resizer = new MultiResizer();
      resizer.addResizer(new ExactResizer(this.newWidth, this.newHeight));
      DefaultVideoStrategy.Builder encoderBuilder = new DefaultVideoStrategy.Builder();
      encoderBuilder.addResizer(resizer);
      encoderBuilder.frameRate(30);
      // BITRATE_UNKNOWN leaves the choice of bitrate to the library. The key frame interval is in
      // seconds, so at 30 fps a key frame comes about every 90 frames.
      encoderBuilder.bitRate(DefaultVideoStrategy.BITRATE_UNKNOWN);
      encoderBuilder.keyFrameInterval(3.0F);
      encoderBuilder.mimeType("video/avc");
      // addDataSource without a TrackType supplies both audio and video from the input file. No
      // audio strategy is set, so audio follows the library default.
      return Transcoder.into(this.resizedFile.getAbsolutePath())
          .setVideoTrackStrategy(encoderBuilder.build())
          .setListener(new ProgressReporter(this.worker))
          .addDataSource(new UriDataSource(
                  this.worker.appContext, Uri.fromFile(this.resizeInputFile)))
          .transcode();
    }
  }
}
