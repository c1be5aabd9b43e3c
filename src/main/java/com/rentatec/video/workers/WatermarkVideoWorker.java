/*
 * Burns a logo image onto the video named by "video_path" using an FFmpeg command helper obtained
 * lazily from Koin. The logo is copied out of the app's bundled assets into an app-private
 * directory the first time it is needed and reused on later runs. The output, watermarked.mp4, is
 * written beside the input video, and its path is returned under "video_path". A missing input
 * path or input file returns a Failure without data, while a non-zero exit code returns a Failure
 * with an "error" entry.
 */
package com.rentatec.video.workers;

import android.content.Context;
import android.content.ContextWrapper;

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
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import logging.AppLogger;

import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlin.io.CloseableKt;
import kotlin.io.ConstantsKt;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class WatermarkVideoWorker extends CoroutineWorker implements KoinComponent {
    /**
     * Holds a FfmpegCommands that FfmpegProvider resolves on the first getValue.
     */
    public final Lazy ffmpeg;

    @Override
    public Object doWork(Continuation<? super ListenableWorker.Result> continuation) {
        try {
            return watermark(continuation);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Object watermark(Continuation<? super ListenableWorker.Result> continuation) throws IOException {
        Data data;
        String videoPath = getInputData().getString("video_path");
        if (videoPath == null) {
            AppLogger.logger.debug("video_path is required");
            // Unlike the exit-code failure further down, this result carries no output data.
            return new ListenableWorker.Result.Failure();
        }
        File file = new File(videoPath);
        Context applicationContext = getApplicationContext();
        ContextWrapper contextWrapper = new ContextWrapper(applicationContext);
        // getDir with mode 0, which is MODE_PRIVATE, gives an app-private directory named after
        // the files directory's name. The assets subfolder inside it holds the logo copy.
        File dir = contextWrapper.getDir(contextWrapper.getFilesDir().getName(), 0);
        File assetsDir = new File(dir, "assets/");
        // mkdirs creates the folder on the first run and does nothing once it exists, so the
        // FileOutputStream below has a parent directory to write into.
        assetsDir.mkdirs();
        // File drops the leading slash in the child name, so the logo path resolves to logo.png
        // inside assetsDir.
        File logoFile = new File(assetsDir, "/logo.png");
        // Copy the bundled logo out of the app assets on first use
        if (!logoFile.exists()) {
            // Reads the logo.png entry from the packaged assets. If it is absent, open throws an
            // IOException, which doWork rethrows unchecked.
            InputStream inputStream = applicationContext.getAssets().open("logo.png");
            String path = logoFile.getPath();
            FileOutputStream fileOutputStream = new FileOutputStream(new File(path));
            try {
                kotlin.io.ByteStreamsKt.copyTo(inputStream, fileOutputStream, ConstantsKt.DEFAULT_BUFFER_SIZE);
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    // The stream is closed with the original error attached, so a second failure
                    // during close is added to it as suppressed instead of replacing it.
                    CloseableKt.closeFinally(fileOutputStream, e);
                    // A partial copy is removed, so the next run copies the logo again.
                    logoFile.delete();
                }
            }
            // Reached only after a complete copy. Passing null closes the stream normally.
            CloseableKt.closeFinally(fileOutputStream, null);
        }
        String logoPath = logoFile.getPath();
        // The logo is prepared before the input video is checked, so it gets copied even when the
        // video turns out to be missing.
        if (!file.exists()) {
            AppLogger.logger.debug("video file for " + file.getName() + " does not exist");
            return new ListenableWorker.Result.Failure();
        }
        // The output sits in the input video's parent directory. A path with no parent gives a
        // bare relative watermarked.mp4.
        String outputPath = new File(file.getParent(), "watermarked.mp4").getPath();
        // The video, output and logo paths are passed as strings, and only a return of 0 is
        // treated as success.
        int returnCode = ((FfmpegCommands) this.ffmpeg.getValue()).addWatermark(videoPath, outputPath, logoPath);
        if (returnCode == 0) {
            Pair[] pairs = {new Pair("video_path", outputPath)};
            Data.Builder builder = new Data.Builder();
            for (int i = 0; i < 1; i++) {
                Pair pair = pairs[i];
                builder.put((String) pair.first, pair.second);
            }
            data = builder.build();
            return new ListenableWorker.Result.Success(data);
        }
        // The return code is logged at debug level only. The error message in the output is fixed.
        AppLogger.logger.debug("Ffmpeg result not successful for WatermarkVideoWorker! Return code: " + returnCode);
        Pair[] pairs2 = {new Pair("error", "ffmpeg did not return success code")};
        Data.Builder builder2 = new Data.Builder();
        for (int i = 0; i < 1; i++) {
            Pair pair2 = pairs2[i];
            builder2.put((String) pair2.first, pair2.second);
        }
        data = builder2.build();
        return new ListenableWorker.Result.Failure(data);
    }

    public WatermarkVideoWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
        // The helper is wrapped in a SYNCHRONIZED Lazy, so constructing the worker does not touch
        // Koin, and the helper is resolved once.
        this.ffmpeg = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new FfmpegProvider(this, null, null));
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
         * Only the component is kept. The qualifier and parameters arguments are ignored, and
         * super(0) marks a function that takes no arguments.
         */
        public FfmpegProvider(KoinComponent component, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.component = component;
        }
    }
}
