/*
 * Uploads a finished project video and its thumbnail to the video API as one multipart POST, run
 * by WorkManager as a background job. It reads five string inputs (videoPath, thumbnailPath,
 * projectId, token, privacyLevel) and stops with a Failure carrying an "error" message at the
 * first one that is absent. It then builds a Retrofit client, sends the request synchronously, and
 * reports the HTTP status code as output data.
 */
package com.rentatec.video.upload;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.Data;
import androidx.work.DataKt;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import logging.AppLogger;
import app.upload.VideoUploadApi;
import com.rentatec.R;
import network.NetworkClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class UploadVideoWorker extends CoroutineWorker implements KoinComponent {

    /**
     * Upload completed video and its thumbnail to the video API.
     */
    @Override
    public Object doWork(Continuation<? super ListenableWorker.Result> continuation) {
        AppLogger.INSTANCE.log("Starting worker for UploadVideoWorker");

        // Input data
        String videoPath = getInputData().getString("videoPath");
        // The inputs are checked in a fixed order and the first missing key ends the run, so a
        // request lacking both thumbnailPath and token reports only "thumbnailPath is required".
        if (videoPath == null) {
            Pair[] errorPairs = new Pair[]{new Pair<String, String>("error", "videoPath is required")};
            Data errorData = DataKt.workDataOf(errorPairs);
            return new ListenableWorker.Result.Failure(errorData);
        }
        String thumbnailPath = getInputData().getString("thumbnailPath");
        if (thumbnailPath == null) {
            Pair[] errorPairs = new Pair[]{new Pair<String, String>("error", "thumbnailPath is required")};
            Data errorData = DataKt.workDataOf(errorPairs);
            return new ListenableWorker.Result.Failure(errorData);
        }
        String projectId = getInputData().getString("projectId");
        if (projectId == null) {
            Pair[] errorPairs = new Pair[]{new Pair<String, String>("error", "projectId is required")};
            Data errorData = DataKt.workDataOf(errorPairs);
            return new ListenableWorker.Result.Failure(errorData);
        }
        String token = getInputData().getString("token");
        // A token stored as null in the input data, which the upload activity does when no login
        // token is saved, reads back as null and fails the work here.
        if (token == null) {
            Pair[] errorPairs = new Pair[]{new Pair<String, String>("error", "token is required")};
            Data errorData = DataKt.workDataOf(errorPairs);
            return new ListenableWorker.Result.Failure(errorData);
        }
        String privacyLevel = getInputData().getString("privacyLevel");
        if (privacyLevel == null) {
            Pair[] errorPairs = new Pair[]{new Pair<String, String>("error", "privacyLevel is required")};
            Data errorData = DataKt.workDataOf(errorPairs);
            return new ListenableWorker.Result.Failure(errorData);
        }

        // these are non-null due to the basic null checks above
        File videoFile = new File(videoPath);
        File thumbnail = new File(thumbnailPath);

        // Create retrofit builder object with the base endpoint of the api
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // A system property under NetworkClient.BASE_URL_PROPERTY, when set, takes the place of
        // the api_base_url string resource as the base URL.
        retrofitBuilder.baseUrl(System.getProperty(NetworkClient.BASE_URL_PROPERTY, getApplicationContext().getString(R.string.api_base_url)));

        // Build the Gson instance used by the converter
        Gson gson = new GsonBuilder().create();

        GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);

        // Convert responses with Gson
        retrofitBuilder.addConverterFactory(converterFactory);
        // A new Retrofit instance and API proxy are built on every run; nothing is shared between
        // runs.
        VideoUploadApi uploadApi = retrofitBuilder.build().create(VideoUploadApi.class);

        // Build API request, POST video file and thumbnail, with form fields for other data
        RequestBody videoBody = RequestBody.create(MediaType.parse("video/*"), videoFile);
        // The form field names "video" and "thumbnail" and each file's own name are what the
        // server receives for the two parts.
        MultipartBody.Part videoPart = MultipartBody.Part.createFormData("video", videoFile.getName(), videoBody);

        RequestBody thumbnailBody = RequestBody.create(MediaType.parse("image/*"), thumbnail);
        MultipartBody.Part thumbnailPart = MultipartBody.Part.createFormData("thumbnail", thumbnail.getName(), thumbnailBody);

        // Make API request; the token authorizes the logged-in user
        Response<?> responseResult;
        try {
            // execute() blocks this worker's thread until the response arrives, and the token is
            // passed as given, so it must already be in the form the API expects.
            responseResult = uploadApi.uploadVideo(token, videoPart, thumbnailPart, projectId, privacyLevel).execute();
        } catch (IOException e) {
            // A network or I/O error is rethrown unchecked, so the work ends through an exception
            // rather than a Failure carrying an "error" message.
            throw new RuntimeException(e);
        }

        // Success is returned for any HTTP status that comes back, so a 401 response still yields
        // Success with statusCode 401; observers must check statusCode themselves.
        Pair[] resultPairs = new Pair[]{new Pair<String, Object>("statusCode", responseResult.raw().code()), new Pair<String, Object>("Progress", 100)};
        Data resultData = DataKt.workDataOf(resultPairs);
        return new ListenableWorker.Result.Success(resultData);
    }

    public UploadVideoWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
