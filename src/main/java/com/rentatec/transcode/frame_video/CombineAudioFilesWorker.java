/*
 * Mixes the primary audio files in a project's directory into one combined_audio.aac in the
 * project's original directory. doWork wraps doWorkOrThrow so that an IOException from copying or
 * creating the file becomes a failure Result, with the exception text under "error". doWorkOrThrow
 * lists files through PrimaryNameFilter and orders them with FrameIndexComparator. It then removes
 * any earlier output and either copies a lone file or builds an ffmpeg amix command that
 * FfmpegExecutor runs. InputArgMapper turns each file into its -i argument for that command.
 */
package com.rentatec.transcode.frame_video;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import kotlin.Lazy;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

import kotlin.coroutines.Continuation;

import ffmpeg.FfmpegExecutor;

import kotlin.io.FilesKt;
import kotlin.io.ConstantsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.koin.core.Koin;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import logging.AppLogger;

import app.project.FrameIndexComparator;
import app.project.PathUtils;
import app.project.PrimaryNameFilter;
import app.project.ProjectFileStore;

import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import app.common.StringConcat;

public final class CombineAudioFilesWorker extends CoroutineWorker implements KoinComponent {

  public final Context appContext;
  /**
   * The same Koin root-scope lookup as in the other workers, done once on the first getValue().
   */
  public final Lazy fileStore;

  public CombineAudioFilesWorker(Context context, WorkerParameters workerParameters) {
    super(context, workerParameters);

    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(workerParameters, "workerParameters");

    this.appContext = context;

    this.fileStore =
        LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            new Function0() {
              public final Object invoke() {
                KoinComponent koinComponent = (KoinComponent) CombineAudioFilesWorker.this;
                return (koinComponent instanceof KoinScopeComponent
                        ? ((KoinScopeComponent) koinComponent).getScope()
                        : koinComponent.getKoin().getScopeRegistry().getRootScope())
                    .get(Reflection.getOrCreateKotlinClass(ProjectFileStore.class), null, null);
              }
            });
  }

  /**
   * Combines the project's audio files into a single file.
   *
   * @param continuation Continuation object.
   * @return The result of the transcoding task.
   */
  @Override
  public Object doWork(Continuation<? super ListenableWorker.Result> continuation)
  {
    try {
      // Only IOException is caught here; any other exception propagates out of doWork.
      return doWorkOrThrow(continuation);
    } catch (IOException e) {
      return ListenableWorker.Result.failure(new Data.Builder().putString("error", String.valueOf(e)).build());
    }
  }

  private Object doWorkOrThrow(Continuation<? super ListenableWorker.Result> continuation)
      throws IOException {
    String projectId = this.getInputData().getString("projectId");
    if (projectId == null) {
      return new ListenableWorker.Result.Failure(
          new Data.Builder()
              .put("error", "Missing parameter: projectId")
              .build());
    } else {
      ProjectFileStore store = (ProjectFileStore) this.fileStore.getValue();
      Context context = this.appContext;
      Objects.requireNonNull(store);
      Intrinsics.checkNotNullParameter(context, "context");
      // listFiles returns null when the directory is missing or cannot be read. Both null and an
      // empty array become EmptyList, so later code always works with a List.
      File[] audioFiles =
          store
              .getProjectDir(projectId, context)
              .listFiles(PrimaryNameFilter.INSTANCE);
      List sortedFiles =
          audioFiles != null && audioFiles.length != 0
              ? ArraysKt.sortedWith(audioFiles, new FrameIndexComparator(store))
              : EmptyList.INSTANCE;
      // Output goes to the original directory, not to the project directory the inputs were listed
      // from.
      File audioDir =
          ((ProjectFileStore) this.fileStore.getValue()).getOriginalDir(projectId, this.appContext);
      AppLogger.logger.info(
          "Transcoding audio files into one. Project: "
              + projectId
              + ", Files: "
              + sortedFiles);
      File audioFile = new File(audioDir, "combined_audio.aac");
      // Deleting first stops createNewFile from returning false because of a leftover file. The
      // result of delete itself is not checked.
      if (audioFile.exists()) {
        AppLogger.logger.info(
            StringConcat.concat("Deleting audio output file to recreate: ", audioFile.getPath()));
        audioFile.delete();
      }

      // A single input needs no mixing, so it is copied byte for byte with overwrite enabled. The
      // exists() check afterwards turns a silent copy failure into a failure Result.
      if (sortedFiles.size() == 1) {
        File singleAudioFile = (File) sortedFiles.get(0);
        AppLogger.logger.info(PathUtils.joinPath("Only one audio file found, copying to ", audioFile));
        FilesKt.copyTo(singleAudioFile, audioFile, true, ConstantsKt.DEFAULT_BUFFER_SIZE);
        if (!audioFile.exists()) {
          AppLogger.logger.error(
              PathUtils.joinPath(
                  "Failed to copy single audio output to multi-output file path: ", audioFile));
          return new ListenableWorker.Result.Failure(
              new Data.Builder()
                  .put(
                      "error",
                      PathUtils.joinPath(
                          "Failed to copy single audio output to multi-output file path: ",
                          audioFile))
                  .build());
        }
      } else if (!audioFile.createNewFile()) {
        AppLogger.logger.error(
            StringConcat.concat("Unable to create combined audio file at: ", audioFile.getPath()));
        return new ListenableWorker.Result.Failure(
            new Data.Builder()
                .put("error", "Failed to create combined audio file")
                .build());
      } else {
        // This runs only after createNewFile succeeded, and -y lets ffmpeg overwrite that freshly
        // created empty file. For inputs a.aac, b.aac and c.aac the command is "-y -i a.aac -i
        // b.aac -i c.aac -filter_complex amix=inputs=3:duration=longest <out>". duration=longest
        // makes the mix last as long as the longest input. A limit of -1 means joinToString never
        // truncates, so "..." never appears.
        String filterComplexString =
            "-y "
                + CollectionsKt.joinToString(
                    sortedFiles, " ", "", "", -1, "...", InputArgMapper.INSTANCE)
                + " -filter_complex amix=inputs="
                + sortedFiles.size()
                + ":duration=longest "
                + audioFile;
        AppLogger.logger.info(
            StringConcat.concat("Combining audio files with command: ", filterComplexString));
        // Any nonzero exit code fails the work and puts the code in the message. Zero falls
        // through to Success.
        int exitCode = FfmpegExecutor.execute(filterComplexString);
        if (exitCode != 0) {
          return new ListenableWorker.Result.Failure(
              new Data.Builder()
                  .put("error", "FFMPEG returned result: " + exitCode)
                  .build());
        }
      }

      return new ListenableWorker.Result.Success();
    }
  }

  @Override
  public Koin getKoin() {
    return KoinComponent.DefaultImpls.getKoin(this);
  }

  /**
   * It holds no state, so the one shared INSTANCE serves every joinToString call.
   */
  private static final class InputArgMapper extends Lambda implements Function1 {
    public static final InputArgMapper INSTANCE = new InputArgMapper();

    InputArgMapper() {
      super(1);
    }

    public Object invoke(Object value) {
      File it = (File) value;
      Intrinsics.checkNotNullParameter(it, "it");
      return StringConcat.concat("-i ", it.getPath());
    }
  }
}
