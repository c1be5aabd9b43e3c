/*
 * Merges a project's separately recorded video files into one video with ffmpeg, arranged by the
 * camera layout chosen for the project. It reads a String array "video_paths" plus
 * "cameraLayoutId" and "projectId", fails with an "error" message when any is missing or when
 * ffmpeg throws IOException, and writes combined_videos.mp4 into the project's temporary
 * directory. The output path is returned under "video_path", the key that CombineAudioWorker
 * reads. Dependencies come lazily from Koin, as in the other workers.
 */
package com.rentatec.video.workers;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.Data;
import androidx.work.DataKt;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.completed.FfmpegCommands;
import logging.AppLogger;
import app.project.ProjectFileStore;

import com.rentatec.record.CameraFrame;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

/** Combine individually-recorded videos of a project into the {@link CameraFrame} layout selected for it */
public final class CombineVideosWorker extends CoroutineWorker implements KoinComponent {
    public final Context appContext;
    public final Lazy ffmpegService;
    public final Lazy projectStorage;

    @Override
    public Object doWork(Continuation<? super ListenableWorker.Result> continuation) {
        AppLogger.INSTANCE.log("Starting worker for CombineVideosWorker");
        // The raw key-value map is read because Data offers no direct getter here for a String
        // array stored under a key.
        Object videoPathsValue = this.getInputData().getKeyValueMap().get("video_paths");
        // error handling
        String[] videoPaths;
        // A value of any other type, such as a single String, is treated as missing and fails the
        // work below.
        if (videoPathsValue instanceof String[]) {
            videoPaths = (String[]) videoPathsValue;
        } else {
            videoPaths = null;
        }

        if (videoPaths == null) {
            // Put the error message into a Data object, then return
            Data errorData = DataKt.workDataOf(new Pair<String, Object>("error", "video_paths is required"));
            return new ListenableWorker.Result.Failure(errorData);
        }

        // more error handling
        String cameraLayoutId = this.getInputData().getString("cameraLayoutId");
        if (cameraLayoutId == null) {
            Data errorData = DataKt.workDataOf(new Pair<String, Object>("error", "cameraLayoutId is required"));
            return new ListenableWorker.Result.Failure(errorData);
        }

        String projectId = this.getInputData().getString("projectId");
        if (projectId == null) {
            Data errorData = DataKt.workDataOf(new Pair<String, Object>("error", "projectId is required"));
            return new ListenableWorker.Result.Failure(errorData);
        }

        // ffmpeg executing
        File tmpDir = ((ProjectFileStore) projectStorage.getValue()).getTmpDir(projectId, appContext);
        // The output always has the same name inside the project's temp directory.
        File outputFile = new File(tmpDir, "combined_videos.mp4");
        AppLogger.INSTANCE.log("Combining video files: " + Arrays.toString(videoPaths) + ", output: " + outputFile);
        FfmpegCommands ffmpeg = (FfmpegCommands) this.ffmpegService.getValue();
        String outputPath = outputFile.getPath();
        // The layout id is upper-cased with Locale.ROOT to match an enum constant name, so "grid"
        // would look up GRID; an id naming no constant makes valueOf throw
        // IllegalArgumentException out of doWork.
        String layoutId = CameraFrame.valueOf(cameraLayoutId.toUpperCase(Locale.ROOT)).getFfmpegLayout();
        try {
        // The paths are passed in array order together with the ffmpeg layout string taken from
        // the enum constant.
        ffmpeg.concatVideos(videoPaths, outputPath, layoutId);
        } catch (IOException e) {
            AppLogger.INSTANCE.error("Combining video files failed", e);
            // The IOException is logged in full, but only a generic message is returned in the
            // failure data.
            return new ListenableWorker.Result.Failure(DataKt.workDataOf(new Pair<String, Object>("error", "Combining video files failed")));
        }

        // successful return
        Pair[] outputPairs = new Pair[]{new Pair<String, String>("video_path", outputFile.getPath())};
        // The output key matches the input key of the audio worker, so the combined path can be
        // passed straight on.
        Data outputData = DataKt.workDataOf(outputPairs);
        return new ListenableWorker.Result.Success(outputData);
    }

    public CombineVideosWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.appContext = context;
        // Resolved on first use under a lock from the component's own scope if it has one,
        // otherwise from Koin's root scope.
        this.ffmpegService = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0<FfmpegCommands>() {
            @Override
            public final FfmpegCommands invoke() {
                KoinComponent component = CombineVideosWorker.this;
                return (FfmpegCommands) (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(FfmpegCommands.class), null, null);
            }
        });
        this.projectStorage = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0<ProjectFileStore>() {
            @Override
            public final ProjectFileStore invoke() {
                KoinComponent component = CombineVideosWorker.this;
                return (ProjectFileStore) (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(ProjectFileStore.class), null, null);
            }
        });
    }

    @Override
    public Koin getKoin() {
        // Lookups go through Koin's default global context.
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
