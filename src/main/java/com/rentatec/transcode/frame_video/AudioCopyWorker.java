/*
 * Extracts the audio track of a frame video into the frame's AAC file as a WorkManager job. doWork
 * reads video_path and projectId from the input data and asks the lazily injected ProjectFileStore
 * for the output file. It then hands an AudioTranscodeTask to TaskRunner.run, together with output
 * Data naming both paths. The task builds a Transcoder job that drops the video track, reads only
 * audio from the source, and reports progress through a ProgressReporter built from this worker.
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

import com.otaliastudios.transcoder.strategy.RemoveTrackStrategy;

import tasks.TaskRunner;

import app.common.StringConcat;

import com.otaliastudios.transcoder.Transcoder;
import com.otaliastudios.transcoder.TranscoderOptions;
import com.otaliastudios.transcoder.common.TrackType;

public final class AudioCopyWorker extends CoroutineWorker implements KoinComponent {

  public final Context appContext;
  /**
   * Resolved from Koin on the first getValue(). SYNCHRONIZED mode makes concurrent first accesses
   * share a single lookup. This class is a plain KoinComponent, not a KoinScopeComponent, so the
   * lookup goes to the root scope.
   */
  public final Lazy fileStore;

  public AudioCopyWorker(Context context, WorkerParameters workerParams) {
    super(context, workerParams);

    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(workerParams, "workerParams");

    this.appContext = context;

    this.fileStore =
        LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            new Function0() {
              public final Object invoke() {
                KoinComponent koinComponent = (KoinComponent) AudioCopyWorker.this;
                return (koinComponent instanceof KoinScopeComponent
                        ? ((KoinScopeComponent) koinComponent).getScope()
                        : koinComponent.getKoin().getScopeRegistry().getRootScope())
                    .get(Reflection.getOrCreateKotlinClass(ProjectFileStore.class), null, null);
              }
            });
  }

  /**
   * Copies audio from the specified video file to a new audio file.
   *
   * @param continuation Coroutine continuation.
   * @return The result of the audio copy operation.
   */
  @Override
  public Object doWork(Continuation<? super ListenableWorker.Result> continuation) {
    // The checks run in order, so when both strings are absent only the video_path error is
    // reported. Each failure carries an "error" key built as "Missing parameter: " plus the key
    // name.
    String videoPath = this.getInputData().getString("video_path");
    if (videoPath == null) {
      return new ListenableWorker.Result.Failure(
          new Data.Builder()
              .put("error", StringConcat.concat("Missing parameter: ", "video_path"))
              .build());
    } else {
      String projectId = this.getInputData().getString("projectId");
      if (projectId == null) {
        return new ListenableWorker.Result.Failure(
            new Data.Builder()
                .put("error", StringConcat.concat("Missing parameter: ", "projectId"))
                .build());
      } else {
        // frameId is not validated: when the key is absent it is -1, and that value goes straight
        // to getFrameAacFile.
        int frameId = this.getInputData().getInt("frameId", -1);
        ProjectFileStore store = (ProjectFileStore) this.fileStore.getValue();
        Context context = this.appContext;
        File audioFile = store.getFrameAacFile(projectId, frameId, context);
        AppLogger.logger.info("Copying audio from " + videoPath + " to " + audioFile);
        // The Data built here lists video_path and audio_path. The transcode itself happens inside
        // AudioTranscodeTask, which TaskRunner.run receives.
        return TaskRunner.run(
            new Data.Builder()
                .put("video_path", videoPath)
                .put("audio_path", audioFile.getPath())
                .build(),
            new AudioCopyWorker.AudioTranscodeTask(audioFile, this, videoPath));
      }
    }
  }

  @Override
  public Koin getKoin() {
    return KoinComponent.DefaultImpls.getKoin(this);
  }

  /**
   * Holds the output file, the owning worker (for its context and progress listener) and the
   * source path, so the transcode runs only when TaskRunner invokes it.
   */
  private static final class AudioTranscodeTask extends Lambda implements Function0 {
    final File audioFile;
    final AudioCopyWorker worker;
    final String videoPath;

    AudioTranscodeTask(File audioFile, AudioCopyWorker worker, String videoPath) {
      super(0);
      this.audioFile = audioFile;
      this.worker = worker;
      this.videoPath = videoPath;
    }

    public Object invoke() {
      TranscoderOptions.Builder transcoderBuilder =
          Transcoder.into(this.audioFile.getPath())
              .setListener(new ProgressReporter(this.worker))
              .setVideoTrackStrategy(new RemoveTrackStrategy());
      Context context = this.worker.appContext;
      // videoPath is parsed as a URI string rather than wrapped with Uri.fromFile, so a value that
      // already carries a scheme is kept as given. checkNotNullExpressionValue throws if parse
      // yields null.
      Uri uri = Uri.parse(this.videoPath);
      Intrinsics.checkNotNullExpressionValue(uri, "parse(this)");
      // The source feeds the audio track only.
      transcoderBuilder.addDataSource(TrackType.AUDIO, new UriDataSource(context, uri));
      // Returns what transcode() returns, the Future that the Transcoder library hands back for
      // the running job.
      return transcoderBuilder.transcode();
    }
  }
}
