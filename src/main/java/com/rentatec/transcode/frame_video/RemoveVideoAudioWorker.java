/*
 * Produces a frame's final video by copying only the video track of an input file and dropping its
 * audio. doWork reads video_path and projectId and asks ProjectFileStore for the frame's video and
 * audio file locations. It then hands RemoveAudioTask to TaskRunner.run, with output Data naming
 * both files. The task passes the compressed video track through unchanged, removes the audio
 * track, and reports progress through a ProgressReporter built from this worker.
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

import kotlin.jvm.functions.Function0;

import org.koin.core.Koin;

import java.io.File;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import logging.AppLogger;

import progress.ProgressReporter;

import app.project.ProjectFileStore;

import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import com.otaliastudios.transcoder.source.UriDataSource;

import com.otaliastudios.transcoder.strategy.PassThroughTrackStrategy;
import com.otaliastudios.transcoder.strategy.RemoveTrackStrategy;

import tasks.TaskRunner;

import com.otaliastudios.transcoder.Transcoder;

public final class RemoveVideoAudioWorker extends CoroutineWorker implements KoinComponent {

  public final Context appContext;
  /**
   * The same Koin root-scope lookup as in the other workers, resolved once on the first
   * getValue().
   */
  public final Lazy fileStore;

  public RemoveVideoAudioWorker(Context context, WorkerParameters workerParams) {
    super(context, workerParams);

    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(workerParams, "workerParams");

    this.appContext = context;

    this.fileStore =
        LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            new Function0() {
              public final Object invoke() {
                KoinComponent koinComponent = (KoinComponent) RemoveVideoAudioWorker.this;
                return (koinComponent instanceof KoinScopeComponent
                        ? ((KoinScopeComponent) koinComponent).getScope()
                        : koinComponent.getKoin().getScopeRegistry().getRootScope())
                    .get(Reflection.getOrCreateKotlinClass(ProjectFileStore.class), null, null);
              }
            });
  }

  /**
   * Performs the audio removal process for a video file.
   *
   * @param continuation Continuation for the asynchronous operation.
   * @return The result of the audio removal process.
   */
  @Override
  public Object doWork(Continuation<? super ListenableWorker.Result> continuation) {
    String videoPath = this.getInputData().getString("video_path");
    // The checks run in order, so a missing video_path is the one reported even when projectId is
    // also absent.
    if (videoPath == null) {
      return new ListenableWorker.Result.Failure(
          new Data.Builder()
              .put("error", "Missing parameter: video_path")
              .build());
    } else {
      String projectId = this.getInputData().getString("projectId");
      if (projectId == null) {
        return new ListenableWorker.Result.Failure(
            new Data.Builder()
                .put("error", "Missing parameter: projectId")
                .build());
      } else {
        // frameId is not validated; an absent key yields -1, which both file lookups receive.
        int frameId = this.getInputData().getInt("frameId", -1);
        File videoFile = new File(videoPath);
        File finalVideoFile = ((ProjectFileStore) this.fileStore.getValue()).getFrameVideoFile(projectId, frameId, this.appContext);
        File audioFile = ((ProjectFileStore) this.fileStore.getValue()).getFrameAudioFile(projectId, frameId, this.appContext);
        AppLogger.logger.info(
            "Removing video audio. inputFile: "
                + videoFile
                + ", finalVideoFile: "
                + finalVideoFile
                + ", outputFile: "
                + audioFile);
        // audio_path names the frame audio file, which this worker reports but never writes.
        // video_path points at the final video, not at the input file.
        Data taskInput =
            (new Data.Builder())
                .put("audio_path", audioFile.getPath())
                .put("video_path", finalVideoFile.getPath())
                .build();
        return TaskRunner.run(taskInput,
            new RemoveVideoAudioWorker.RemoveAudioTask(finalVideoFile, this, videoFile));
      }
    }
  }

  @Override
  public Koin getKoin() {
    return KoinComponent.DefaultImpls.getKoin(this);
  }

  /**
   * Keeps the destination, the worker (for its context and progress listener) and the source file
   * until TaskRunner invokes it.
   */
  private static final class RemoveAudioTask extends Lambda implements Function0 {

    final File finalVideoFile;
    final RemoveVideoAudioWorker sourceWorker;
    final File inputFile;

    RemoveAudioTask(File finalVideoFile, RemoveVideoAudioWorker worker, File inputFile) {
      super(0);
      this.finalVideoFile = finalVideoFile;
      this.sourceWorker = worker;
      this.inputFile = inputFile;
    }

    public Object invoke() {
      // PassThroughTrackStrategy copies the video samples without decoding or re-encoding them, so
      // size, frame rate and quality match the input. RemoveTrackStrategy leaves the output with
      // no audio track.
      return Transcoder.into(this.finalVideoFile.getPath())
          .setListener(new ProgressReporter(this.sourceWorker))
          .setAudioTrackStrategy(new RemoveTrackStrategy())
          .setVideoTrackStrategy(new PassThroughTrackStrategy())
          .addDataSource(
              new UriDataSource(this.sourceWorker.appContext, Uri.fromFile(this.inputFile)))
          .transcode();
    }
  }
}
