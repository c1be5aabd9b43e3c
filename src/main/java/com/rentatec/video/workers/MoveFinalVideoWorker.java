/*
 * Copies a finished video, named by the "video_path" input, into the project's output directory as
 * final.mp4, replacing any file already there. A project file store, resolved lazily from Koin,
 * supplies that directory for the "projectId" input. The work runs synchronously in doWork and
 * ends in a WorkManager result. Failures carry one "error" entry in their output data, while
 * success carries none.
 */
package com.rentatec.video.workers;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.common.StringConcat;

import kotlin.Lazy;
import android.util.Pair;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

import kotlin.io.FilesKt;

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

public final class MoveFinalVideoWorker extends Worker implements KoinComponent {
    /**
     * Kept from the constructor because getOutputDir needs a Context to locate the directory.
     */
    public final Context context;
    /**
     * Holds a ProjectFileStore that is fetched from Koin on the first getValue and reused after
     * that.
     */
    public final Lazy projectStorage;

    @Override
    public ListenableWorker.Result doWork() {
        ListenableWorker.Result result;
        Data data;
        // projectId is checked before video_path, so when both are absent only the projectId error
        // is reported.
        String projectId = getInputData().getString("projectId");
        if (projectId != null) {
            String videoPath = getInputData().getString("video_path");
            if (videoPath != null) {
                File file = new File(videoPath);
                // The store is resolved here on first use, and this call sits outside the try, so
                // an exception from the lookup or from getOutputDir leaves doWork instead of
                // becoming a Failure result.
                File outputDir = ((ProjectFileStore) this.projectStorage.getValue()).getOutputDir(projectId, this.context);
                File file2 = new File(outputDir, "final.mp4");
                try {
                    // With overwrite set to true, an existing final.mp4 is replaced. A missing or
                    // unreadable source, or a failed write, throws, and the catch below turns that
                    // into a Failure.
                    FilesKt.copyTo(file, file2, true, kotlin.io.ConstantsKt.DEFAULT_BUFFER_SIZE);
                    result = new ListenableWorker.Result.Success();
                } catch (Exception e) {
                    AppLogger.logger.error(e, "Failed to copy to final file");
                    // The one-pair array and the loop below put exactly one entry, keyed "error",
                    // into the output Data.
                    Pair[] pairs = {new Pair("error", "Failed to copy to final file")};
                    Data.Builder builder = new Data.Builder();
                    int i = 0;
                    while (i < 1) {
                        Pair pair = pairs[i];
                        i++;
                        builder.put((String) pair.first, pair.second);
                    }
                    data = builder.build();
                    result = new ListenableWorker.Result.Failure(data);
                }
                return result;
            }
            // Reached when projectId is present but video_path is absent. The message names the
            // missing key.
            Pair[] pairs2 = {new Pair("error", "Missing parameter: " + "video_path")};
            Data.Builder builder2 = new Data.Builder();
            int i = 0;
            while (i < 1) {
                Pair pair2 = pairs2[i];
                i++;
                builder2.put((String) pair2.first, pair2.second);
            }
            data = builder2.build();
            result = new ListenableWorker.Result.Failure(data);
            return result;
        }
        Pair[] pairs3 = {new Pair("error", "Missing parameter: " + "projectId")};
        Data.Builder builder3 = new Data.Builder();
        int i = 0;
        while (i < 1) {
            Pair pair3 = pairs3[i];
            i++;
            builder3.put((String) pair3.first, pair3.second);
        }
        data = builder3.build();
        result = new ListenableWorker.Result.Failure(data);
        return result;
    }

    /**
     * The Koin lookup is deferred into a SYNCHRONIZED Lazy, so building the worker does not touch
     * the container, and concurrent first reads resolve the store once.
     */
    public MoveFinalVideoWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
        this.projectStorage = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ProjectStorageProvider(this, null, null));
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    /**
     * Lazy initializer that picks a Koin scope and asks it for a ProjectFileStore with no
     * qualifier or parameters. It uses the component's own scope when the component is a
     * KoinScopeComponent, and otherwise the root scope of its Koin instance.
     */
    public static final class ProjectStorageProvider extends Lambda implements Function0 {
        public final KoinComponent component;

        @Override
        public final Object invoke() {
            KoinComponent component = this.component;
            return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(ProjectFileStore.class), null, null);
        }

        /**
         * Only the component is stored. The qualifier and parameters arguments are ignored, and
         * super(0) marks the function as taking no arguments.
         */
        public ProjectStorageProvider(KoinComponent component, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.component = component;
        }
    }
}
