/*
 * Runs as a background job that turns a recorded MP4 into a copy in the project's folder, cutting
 * off the first `latency` milliseconds when that value is positive. `doWork` reads three input
 * keys and returns a failure naming the first one missing. It then either wraps the source in a
 * trim and hands a `TranscodeTask` to `FutureWork.awaitResult`, or copies the file unchanged and
 * succeeds at once. The project file store comes from Koin through a synchronized lazy, so it is
 * looked up only on first use. Both paths report the output path under "video_path".
 */
package com.rentatec.transcode.frame_video;

import android.content.Context;
import android.net.Uri;

import androidx.work.CoroutineWorker;
import androidx.work.Data;
import androidx.work.ListenableWorker;

import app.project.ProjectFileStore;
import app.transcode.TrimProgressListener;
import app.work.FutureWork;

import com.otaliastudios.transcoder.Transcoder;
import com.otaliastudios.transcoder.TranscoderOptions;
import com.otaliastudios.transcoder.source.TrimDataSource;
import com.otaliastudios.transcoder.source.UriDataSource;

import java.io.File;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * A WorkManager coroutine worker that also implements `KoinComponent`, so `getKoin` below supplies
 * the container that `ProjectServiceProvider` resolves from.
 */
public final class TrimStartLatency extends CoroutineWorker implements KoinComponent {
    public final Context appContext;
    /**
     * Resolved at most once, on the first `getValue` call in `doWork`; the SYNCHRONIZED mode makes
     * concurrent first calls share one lookup.
     */
    public final Lazy<ProjectFileStore> projectServiceLazy;

    /**
     * Checks the inputs in the order latency, video_path, projectId, so a request missing several
     * keys reports only the first one.
     */
    @org.jetbrains.annotations.Nullable()
    @java.lang.Override()
    public java.lang.Object doWork(@org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super androidx.work.ListenableWorker.Result> $completion) {
        // -1 is the "absent" marker, so an explicit -1 is also reported as missing. Any other
        // value that is not positive, such as 0 or -5, passes this check and falls through to the
        // plain copy below.
        long latency = getInputData().getLong("latency", -1L);
        if (latency == -1L) {
            return missingParameterResult("latency");
        }
        String videoPath = getInputData().getString("video_path");
        if (videoPath == null) {
            return missingParameterResult("video_path");
        }
        String projectId = getInputData().getString("projectId");
        if (projectId == null) {
            return missingParameterResult("projectId");
        }
        File recordedFile = new File(videoPath);
        // The first call here triggers the Koin lookup for the file store.
        File projectDir = projectServiceLazy.getValue().getProjectDir(projectId, appContext);
        // Case-sensitive replacement of every ".mp4", so "take1.mp4" becomes "take1_trimmed.mp4",
        // while "take1.MP4" keeps its name unchanged.
        String trimmedName = StringsKt.replace(recordedFile.getName(), ".mp4", "_trimmed.mp4", false);
        File outputFile = new File(projectDir, trimmedName);
        if (latency > 0L) {
            timber.log.Timber.d("Trimming video latency of: " + latency);
            UriDataSource source = new UriDataSource(appContext, Uri.fromFile(recordedFile));
            // Latency is given in milliseconds, the trim source expects microseconds
            TrimDataSource trimSource = new TrimDataSource(source, TimeUnit.MILLISECONDS.toMicros(latency));
            // The output Data is built before any transcoding runs and only names the destination
            // path; it carries no progress value.
            Pair<?, ?>[] outputs = {new Pair<>("video_path", outputFile.getPath())};
            Data.Builder builder = new Data.Builder();
            for (Pair<?, ?> pair : outputs) {
                builder.put((String) pair.getFirst(), pair.getSecond());
            }
            // `TranscodeTask` is passed as a factory rather than a running Future, so transcoding
            // begins only when `awaitResult` calls `invoke`.
            return FutureWork.awaitResult(builder.build(), new TranscodeTask(outputFile, this, trimSource));
        }
        // Overwrite is true, so an earlier output with the same name is replaced; 8192 is the copy
        // buffer size in bytes.
        FilesKt.copyTo(recordedFile, outputFile.getAbsoluteFile(), true, 8192);
        timber.log.Timber.d("No latency detected, skipping latency trim");
        // Only this path puts Progress 100 into the result, since no transcoder listener reports
        // progress when nothing is trimmed.
        Pair<?, ?>[] outputs = {
                new Pair<>("video_path", outputFile.getPath()),
                new Pair<>("Progress", 100)
        };
        Data.Builder builder = new Data.Builder();
        for (Pair<?, ?> pair : outputs) {
            builder.put((String) pair.getFirst(), pair.getSecond());
        }
        return new ListenableWorker.Result.Success(builder.build());
    }
    
    /**
     * Builds a Failure whose "error" entry reads, for example, "Missing parameter: projectId".
     */
    public final androidx.work.ListenableWorker.Result missingParameterResult(java.lang.String parameterName) {
        Pair<?, ?>[] outputs = {new Pair<>("error", "Missing parameter: " + parameterName)};
        Data.Builder builder = new Data.Builder();
        for (Pair<?, ?> pair : outputs) {
            builder.put((String) pair.getFirst(), pair.getSecond());
        }
        return new ListenableWorker.Result.Failure(builder.build());
    }
    
    public TrimStartLatency(@org.jetbrains.annotations.NotNull()
    android.content.Context appContext, @org.jetbrains.annotations.NotNull()
    androidx.work.WorkerParameters workerParams) {
        super(appContext, workerParams);
        this.appContext = appContext;
        // The qualifier and parameters passed as null are ignored by the provider; only the worker
        // itself is kept as the Koin component.
        this.projectServiceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ProjectServiceProvider(this, null, null));
    }
    
    /**
     * Starts one transcode of the trimmed source into `outputFile` each time `invoke` is called,
     * and returns the transcoder's Future.
     */
    private static final class TranscodeTask implements kotlin.jvm.functions.Function0<java.util.concurrent.Future<java.lang.Void>> {
        private final java.io.File outputFile;
        private final com.rentatec.transcode.frame_video.TrimStartLatency latency;
        private final TrimDataSource trimEffect;
        
        @java.lang.Override()
        public java.util.concurrent.Future<java.lang.Void> invoke() {
            String absolutePath = outputFile.getAbsolutePath();
            TranscoderOptions.Builder builder = Transcoder.into(absolutePath);
            // The progress listener receives the worker instance held in the field named
            // `latency`.
            builder.setListener(new TrimProgressListener(latency));
            builder.addDataSource(trimEffect);
            // Starts transcoding and returns without waiting for it; completion is observed
            // through the returned Future.
            return builder.transcode();
        }
        
        private TranscodeTask(java.io.File outputFile, com.rentatec.transcode.frame_video.TrimStartLatency latency, TrimDataSource trimEffect) {
            super();
            this.outputFile = outputFile;
            this.latency = latency;
            this.trimEffect = trimEffect;
        }
    }
    
    /**
     * Resolves `ProjectFileStore` from the component's own scope when it is a
     * `KoinScopeComponent`, and otherwise from the root scope. The worker declares only
     * `KoinComponent`, so for it the root scope is used; the qualifier and parameters arguments
     * are discarded.
     */
    private static final class ProjectServiceProvider implements kotlin.jvm.functions.Function0<ProjectFileStore> {
        private final org.koin.core.component.KoinComponent provider;
        
        ProjectServiceProvider(org.koin.core.component.KoinComponent provider, Qualifier qualifier, kotlin.jvm.functions.Function0 parameters) {
            super();
            this.provider = provider;
        }

        @java.lang.Override()
        public ProjectFileStore invoke() {
            KoinComponent component = provider;
            Scope scope = component instanceof KoinScopeComponent
                    ? ((KoinScopeComponent) component).getScope()
                    : component.getKoin().getScopeRegistry().getRootScope();
            return (ProjectFileStore) scope.get(Reflection.getOrCreateKotlinClass(ProjectFileStore.class), null, null);
        }
    }
    
    @org.jetbrains.annotations.NotNull()
    @java.lang.Override()
    public org.koin.core.Koin getKoin() {
        // Uses Koin's default implementation, which returns the globally started Koin instance.
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
