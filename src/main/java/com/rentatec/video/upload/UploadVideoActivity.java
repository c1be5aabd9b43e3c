package com.rentatec.video.upload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.work.Data;
import androidx.work.DataKt;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import logging.AppLogger;
import app.project.ProjectFileStore;
import app.project.ProjectItem;
import app.subscription.PremiumFeatureGate;
import app.subscription.UiTask;
import app.upload.UploadResultHandler;
import app.user.ProjectLoadingActivity;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * Loads a project through ProjectLoadingActivity, then queues its finished video for upload as
 * unique background work.
 */
public final class UploadVideoActivity extends ProjectLoadingActivity {

    public static final int DEFAULT_RESULT = 0;

    /**
     * Resolved on the first getValue call and cached after that; SYNCHRONIZED means concurrent
     * first reads resolve it only once.
     */
    public final Lazy projectStorage = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0<ProjectFileStore>() {
        @Override
        public final ProjectFileStore invoke() {
            return (ProjectFileStore) org.koin.android.ext.android.ComponentCallbackExtKt.getKoin(UploadVideoActivity.this).get(Reflection.getOrCreateKotlinClass(ProjectFileStore.class), null, null);
        }
    });

    public final Lazy loginViewModel = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0<PremiumFeatureGate>() {
        @Override
        public final PremiumFeatureGate invoke() {
            return (PremiumFeatureGate) org.koin.android.ext.android.ComponentCallbackExtKt.getKoin(UploadVideoActivity.this).get(Reflection.getOrCreateKotlinClass(PremiumFeatureGate.class), null, null);
        }
    });

    /**
     * Pre-project loading; runs before the project is loaded by {@link ProjectLoadingActivity}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(com.rentatec.R.layout.activity_upload_video);

        PremiumFeatureGate featureGate = (PremiumFeatureGate) loginViewModel.getValue();
        featureGate.checkPremiumFeature(this, new UiTask(this, 1));
    }

    /** Post-project loading; upload the video of the project that was just loaded. */
    @Override
    public void onProjectLoaded(ProjectItem project) {
        AppLogger.INSTANCE.log("Starting video upload");

        // Get data from the completed video
        String projectId = project.entity.id;

        File videoFile = ((ProjectFileStore) projectStorage.getValue()).getFinalVideoFile(projectId, this.getBaseContext());
        File projectDir = new File(((ProjectFileStore) projectStorage.getValue()).getProjectsDir(this.getBaseContext()), projectId);
        // Only the path is passed on; the thumbnail file is opened only when the worker builds its
        // request.
        String thumbnailPath = new File(projectDir, "completed_thumbnail.png").getPath();

        // Get data from intent
        String privacyLevel = this.getIntent().getStringExtra("privacyLevel");

        // Get bearer token from shared preferences
        String token = this.getSharedPreferences("LoginActivity", 0).getString("token", "");
        Intrinsics.checkNotNull(token);
        // An empty stored token becomes null, so the worker fails with "token is required" instead
        // of sending a bare "Bearer " value.
        if (token.length() == 0) {
            token = null;
        } else {
            token = "Bearer " + token;
        }

        // Build worker
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(UploadVideoWorker.class);
        // These keys must match the names UploadVideoWorker reads. A missing privacyLevel extra is
        // passed as null and fails the work the same way.
        Pair[] inputPairs = new Pair[]{new Pair<String, String>("videoPath", videoFile.getPath()), new Pair<String, String>("projectId", projectId), new Pair<String, Object>("token", token), new Pair<String, String>("privacyLevel", privacyLevel), new Pair<String, String>("thumbnailPath", thumbnailPath)};

        Data inputData = DataKt.workDataOf(inputPairs);
        OneTimeWorkRequest uploadVideoRequest = requestBuilder.setInputData(inputData).addTag("upload").build();

        // Get work and observe worker state before starting
        WorkManager.getInstance(this.getApplicationContext()).getWorkInfoByIdLiveData(uploadVideoRequest.getId()).observe(this, new UploadResultHandler(this));

        // With APPEND_OR_REPLACE, while earlier "upload-video" work is pending or running, this
        // request runs after it, so the observer above sees it run.
        WorkManager.getInstance(this.getApplicationContext()).enqueueUniqueWork("upload-video", ExistingWorkPolicy.APPEND_OR_REPLACE, uploadVideoRequest).getResult();
    }

    /**
     * Handles the result from LoginActivity; logs a successful login, {@link Toast}s a failure for any other request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result should be from the LoginActivity
        if (requestCode != 1) {
            // Any request code other than 1 is shown to the user; code 1 with a non-OK result is
            // silently ignored.
            Toast.makeText(this.getApplicationContext(), "Login result failed (try closing/reopening app)", Toast.LENGTH_LONG).show();
        } else if (resultCode == Activity.RESULT_OK) {
            AppLogger.INSTANCE.log("Successfully redirected from LoginActivity to UploadVideoActivity");
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
