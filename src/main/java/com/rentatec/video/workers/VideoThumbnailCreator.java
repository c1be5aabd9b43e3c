/*
 * Creates a PNG thumbnail for the video named by "video_path" through an FFmpeg command helper.
 * The thumbnail is written as completed_thumbnail.png into the output directory for "projectId".
 * Optional "width" and "height" inputs are forwarded to the helper, and both the helper and the
 * project file store come from Koin through lazy fields. On exit code 0 the original video path is
 * passed through unchanged under "video_path", so the thumbnail is only a side output. Other
 * outcomes return a Failure with one "error" entry.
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

public final class VideoThumbnailCreator extends CoroutineWorker implements KoinComponent {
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
        // video_path is checked before projectId, so it is the error reported when both are
        // absent.
        if (videoPath == null) {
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
            // A missing width or height becomes -1 and is passed on as is. For example, with
            // neither input set, createThumbnail receives -1 and -1.
            int width = getInputData().getInt("width", -1);
            int height = getInputData().getInt("height", -1);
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
                // The input path is wrapped in a File and read back with getPath before it is
                // handed to the helper.
                File file = new File(videoPath);
                // The thumbnail lands in the output directory, the same one MoveFinalVideoWorker
                // copies final.mp4 into, under a fixed name, so each run for a project targets one
                // path.
                File outputDir = ((ProjectFileStore) this.projectStorage.getValue()).getOutputDir(projectId, this.context);
                File file2 = new File(outputDir, "completed_thumbnail.png");
                // The int returned is treated as an exit code, where only 0 counts as success.
                int returnCode = ((FfmpegCommands) this.ffmpeg.getValue()).createThumbnail(file.getPath(), file2.getPath(), width, height);
                // This debug line is written after the command has already run, whatever its
                // result.
                AppLogger.logger.debug("Creating thumbnail: inputPath: " + videoPath + ", outputPath: " + file2.getPath());
                if (returnCode == 0) {
                    // The success data carries the input video path, not the thumbnail path, so
                    // anything that reads video_path from this output still gets the video.
                    Pair[] pairs3 = {new Pair("video_path", videoPath)};
                    Data.Builder builder3 = new Data.Builder();
                    for (int i = 0; i < 1; i++) {
                        Pair pair3 = pairs3[i];
                        builder3.put((String) pair3.first, pair3.second);
                    }
                    Data data3 = builder3.build();
                    result = new ListenableWorker.Result.Success(data3);
                } else {
                    // The return code appears only in the log. The failure output holds a fixed
                    // message.
                    AppLogger.logger.warn("ffmpeg failed, return code: " + returnCode);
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

    public VideoThumbnailCreator(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
        // Both dependencies are SYNCHRONIZED Lazy values, so construction does not touch Koin, and
        // each is resolved once per worker.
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
     * and otherwise the root scope of its Koin instance.
     */
    public static final class FfmpegProvider extends Lambda implements Function0 {
        public final KoinComponent component;

        @Override
        public final Object invoke() {
            KoinComponent component = this.component;
            return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(FfmpegCommands.class), null, null);
        }

        /**
         * Only the component is stored. The qualifier and parameters arguments are not used.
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

        public ProjectStorageProvider(KoinComponent component, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.component = component;
        }
    }
}
