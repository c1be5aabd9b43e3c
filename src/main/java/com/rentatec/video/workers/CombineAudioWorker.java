/*
 * Muxes a project's final audio track onto a given video with ffmpeg and writes the result into
 * the project's temporary directory. Its inputs are "video_path" and "projectId", and it fails
 * with an "error" message if either is missing or if ffmpeg returns a nonzero code. On success it
 * outputs the new file's path under the same "video_path" key it reads, so its output can feed
 * another worker that takes that key. The ffmpeg wrapper and project file store are resolved
 * lazily from Koin on first use.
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

import java.io.File;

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

/**
 * Combine the project's final audio with a video
 */
public final class CombineAudioWorker extends CoroutineWorker implements KoinComponent {
    /**
     * The context passed to the constructor, used when asking the project store for file
     * locations.
     */
    public final Context appContext;
    public final Lazy ffmpegService;
    public final Lazy projectStorage;

    @Override
    public Object doWork(Continuation<? super ListenableWorker.Result> continuation) {
        String videoPath = this.getInputData().getString("video_path");

        // Each missing input ends the run before any file work or ffmpeg call happens.
        if (videoPath == null) {
            Data errorData = DataKt.workDataOf(new Pair<String, Object>("error", "video_path is required"));
            return new ListenableWorker.Result.Failure(errorData);
        } else {
            String projectId = this.getInputData().getString("projectId");
            if (projectId == null) {
                Data errorData = DataKt.workDataOf(new Pair<String, Object>("error", "projectId is required"));
                return new ListenableWorker.Result.Failure(errorData);
            } else {
                // Both the audio file and the temporary directory are looked up by projectId, so
                // the same id must match the project the video belongs to.
                File audioPath = ((ProjectFileStore) projectStorage.getValue()).getFinalAudioFile(projectId, this.appContext);
                File tmpDir = ((ProjectFileStore) projectStorage.getValue()).getTmpDir(projectId, this.appContext);
                File outputFile = new File(tmpDir, "combined_audio.mp4");
                // The arguments are given in the order video, audio, output; a return code of 0
                // means success and any other value is a failure.
                int returnCode = ((FfmpegCommands) this.ffmpegService.getValue()).muxAudio(videoPath, audioPath.toString(), outputFile.getPath());
                ListenableWorker.Result result;
                if (returnCode == 0) {
                    // The combined file becomes the new "video_path", replacing the input path in
                    // the output data.
                    Pair[] outputPairs = new Pair[]{new Pair<String, Object>("video_path", outputFile.getPath())};
                    Data outputData = DataKt.workDataOf(outputPairs);
                    result = new ListenableWorker.Result.Success(outputData);
                } else {
                    // The return code is logged but not included in the failure data.
                    AppLogger.INSTANCE.log("Ffmpeg result not successful for CombineAudioWorker! Return code: " + returnCode);
                    Data errorData = DataKt.workDataOf(new Pair<String, Object>("error", "ffmpeg did not return success code"));
                    result = new ListenableWorker.Result.Failure(errorData);
                }

                return result;
            }
        }
    }

    public CombineAudioWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.appContext = context;
        // Each dependency is fetched once, on first getValue, under a lock; the scope check falls
        // back to Koin's root scope unless this component provides its own scope.
        this.ffmpegService = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0<FfmpegCommands>() {
            @Override
            public final FfmpegCommands invoke() {
                KoinComponent component = CombineAudioWorker.this;
                return (FfmpegCommands) (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(FfmpegCommands.class), null, null);
            }
        });
        this.projectStorage = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0<ProjectFileStore>() {
            @Override
            public final ProjectFileStore invoke() {
                KoinComponent component = CombineAudioWorker.this;
                return (ProjectFileStore) (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(ProjectFileStore.class), null, null);
            }
        });
    }

    @Override
    public Koin getKoin() {
        // Uses Koin's default global context for all lookups made by this worker.
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
