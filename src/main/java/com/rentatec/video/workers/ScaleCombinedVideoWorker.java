/*
 * Scales the video named by "video_path" through an FFmpeg command helper and writes the result as
 * scaled_combined.mp4 in the project's work directory, which a project file store provides for
 * "projectId". Both helpers come from Koin through lazy fields, so they are looked up on first
 * use. On exit code 0 the new file's path is returned under the same "video_path" key the worker
 * reads as input. Any other outcome returns a Failure with a single "error" entry.
 */
package com.rentatec.video.workers;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.completed.FfmpegCommands;

import kotlin.Lazy;
import android.util.Pair;

import kotlin.coroutines.Continuation;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.functions.Function0;

import org.koin.core.Koin;

import java.io.File;

import logging.AppLogger;

import app.project.ProjectFileStore;

import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class ScaleCombinedVideoWorker extends CoroutineWorker implements KoinComponent {
    public final Context context;
    /**
     * Holds a FfmpegCommands that FfmpegProvider resolves on the first getValue.
     */
    public final Lazy ffmpeg;
    /**
     * Holds a ProjectFileStore that ProjectStorageProvider resolves on the first getValue.
     */
    public final Lazy projectStorage;

    @Override
    public Object doWork(Continuation<? super ListenableWorker.Result> continuation) {
        ListenableWorker.Result result;
        String videoPath = getInputData().getString("video_path");
        // video_path is validated first, so when both inputs are absent the reported error is
        // about video_path.
        if (videoPath == null) {
            // The one-element array and the loop copy a single "error" pair into the output Data.
            Pair[] pairs = {new Pair("error", "video_path is required")};
            Data.Builder builder = new Data.Builder();
            int i = 0;
            while (i < 1) {
                Pair pair = pairs[i];
                i++;
                builder.put((String) pair.first, pair.second);
            }
            Data data = builder.build();
            result = new ListenableWorker.Result.Failure(data);
        } else {
            String projectId = getInputData().getString("projectId");
            if (projectId == null) {
                Pair[] pairs2 = {new Pair("error", "projectId is required")};
                Data.Builder builder2 = new Data.Builder();
                int i = 0;
                while (i < 1) {
                    Pair pair2 = pairs2[i];
                    i++;
                    builder2.put((String) pair2.first, pair2.second);
                }
                Data data2 = builder2.build();
                result = new ListenableWorker.Result.Failure(data2);
            } else {
                // The scaled file goes into the work directory, not the output directory, under a
                // fixed name, so every run for a project targets the same path.
                File workDir = ((ProjectFileStore) this.projectStorage.getValue()).getWorkDir(projectId, this.context);
                File file = new File(workDir, "scaled_combined.mp4");
                // The source path is passed unchanged, the target as a path string, and the fixed
                // values 720 and 720 as the last two arguments. The int returned is treated as an
                // exit code, where only 0 counts as success.
                int returnCode = ((FfmpegCommands) this.ffmpeg.getValue()).scaleVideo(videoPath, file.getPath(), 720, 720);
                if (returnCode == 0) {
                    // The success output reuses the input key video_path, but it now holds the
                    // scaled file's path rather than the original one.
                    Pair[] pairs3 = {new Pair("video_path", file.getPath())};
                    Data.Builder builder3 = new Data.Builder();
                    for (int i = 0; i < 1; i++) {
                        Pair pair3 = pairs3[i];
                        builder3.put((String) pair3.first, pair3.second);
                    }
                    Data data3 = builder3.build();
                    result = new ListenableWorker.Result.Success(data3);
                } else {
                    // The actual return code appears only in this log line. The failure data
                    // carries a fixed message without it.
                    AppLogger.logger.warn("ffmpeg result failed, Return code: " + returnCode);
                    Pair[] pairs4 = {new Pair("error", "ffmpeg did not return success code")};
                    Data.Builder builder4 = new Data.Builder();
                    int i = 0;
                    while (i < 1) {
                        Pair pair4 = pairs4[i];
                        i++;
                        builder4.put((String) pair4.first, pair4.second);
                    }
                    Data data4 = builder4.build();
                    result = new ListenableWorker.Result.Failure(data4);
                }
            }
        }
        return result;
    }

    public ScaleCombinedVideoWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
        // Both lookups are wrapped in SYNCHRONIZED Lazy values, so constructing the worker does
        // not touch Koin, and each dependency is resolved once per worker instance.
        this.ffmpeg = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new FfmpegProvider(this, null, null));
        this.projectStorage = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ProjectStorageProvider(this, null, null));
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    /**
     * Lazy initializer that picks a Koin scope and gets FfmpegCommands there with no qualifier or
     * parameters. It uses the component's own scope when the component is a KoinScopeComponent,
     * and otherwise the root scope.
     */
    public static final class FfmpegProvider extends Lambda implements Function0 {
        public final KoinComponent component;

        @Override
        public final Object invoke() {
            KoinComponent component = this.component;
            return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(FfmpegCommands.class), null, null);
        }

        /**
         * Only the component is kept. The qualifier and parameters arguments are not used.
         */
        public FfmpegProvider(KoinComponent component, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.component = component;
        }
    }

    /**
     * Uses the same scope choice as FfmpegProvider, but returns a ProjectFileStore.
     */
    public static final class ProjectStorageProvider extends Lambda implements Function0 {
        public final KoinComponent component;

        @Override
        public final Object invoke() {
            KoinComponent component = this.component;
            return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(ProjectFileStore.class), null, null);
        }

        /**
         * The qualifier and parameters are dropped, and invoke passes null for both.
         */
        public ProjectStorageProvider(KoinComponent component, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.component = component;
        }
    }
}
