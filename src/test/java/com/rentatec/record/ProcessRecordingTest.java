/*
 * Tests recording processing against real media made with ffmpeg. It covers the audio-combining
 * worker run through WorkManager, and the finished-recording screen that turns a take into a frame
 * video, frame audio and combined audio or restores its backup on failure. The ffmpeg and ffprobe
 * helpers build command lines and run them through AppTestBase.run, which fails on a non-zero exit
 * code. startWorkManager installs a WorkManager for each test's application before the test body
 * runs. ffmpeg, streams and duration are also used by the other record tests.
 */
package com.rentatec.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.rentatec.AppTestBase;
import com.rentatec.transcode.frame_video.CombineAudioFilesWorker;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.rentatec.R;
import com.rentatec.database.AppDatabase;

import org.junit.Before;
import org.junit.Test;

import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.completed.RecordingStatus;
import app.project.DbProject;
import app.project.ProjectFileStore;
import app.project.ProjectStatus;
import app.recording.RecordDuration;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import static org.robolectric.Shadows.shadowOf;

public class ProcessRecordingTest extends AppTestBase {
    /** Runs Debian's ffmpeg with the given arguments. */
    static void ffmpeg(String... args) throws Exception {
        // -y overwrites existing outputs and -loglevel error limits the output to errors, which
        // run includes in its failure message when the exit code is not 0.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-loglevel", "error"));
        command.addAll(Arrays.asList(args));
        run(command.toArray(new String[0]));
    }

    /** Runs Debian's ffprobe with the given arguments and returns what it prints. */
    static String ffprobe(String... args) throws Exception {
        // This output format prints bare values, one per line, without section wrappers or keys;
        // for example, width and height give "320\n240".
        List<String> command = new ArrayList<>(Arrays.asList("ffprobe", "-v", "error", "-of", "default=noprint_wrappers=1:nokey=1"));
        command.addAll(Arrays.asList(args));
        return run(command.toArray(new String[0])).trim();
    }

    /** The kinds of a media file's streams, in order, for example "video,audio". */
    static String streams(File file) throws Exception {
        // ffprobe prints one codec type per line, and its trailing newline is already trimmed, so
        // replacing newlines gives a comma-separated list.
        return ffprobe("-show_entries", "stream=codec_type", file.getPath()).replace('\n', ',');
    }

    static double duration(File file) throws Exception {
        // The container duration in seconds as ffprobe prints it, for example 0.8 for a 1 s take
        // with 200 ms cut. Output that is not a number throws NumberFormatException.
        return Double.parseDouble(ffprobe("-show_entries", "format=duration", file.getPath()));
    }

    /**
     * Blocks on the work-info future and turns any exception into an AssertionError, so the method
     * can be called inside waitFor's lambda.
     */
    static WorkInfo.State stateOf(WorkManager workManager, OneTimeWorkRequest request) {
        try {
            return workManager.getWorkInfoById(request.getId()).get().getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** WorkManager for this test's application (the manifest's start-up runs once per process). */
    @Before
    public void startWorkManager() {
        // A default configuration whose task executor is wrapped for WorkManager. setDelegate
        // makes WorkManager.getInstance return this instance for the test.
        Configuration configuration = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app(), configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
    }

    @Test
    public void combineMixesTheFramesAudioIntoTheProjectsCombinedAudio() throws Exception {
        // assertTrue on mkdirs requires that the project directory is created here and does not
        // exist yet.
        File projectDir = new ProjectFileStore().getProjectDir("p1", app());
        assertTrue(projectDir.mkdirs());
        // Two ADTS AAC tones of 1 and 2 seconds, named frame_1.aac and frame_2.aac in the project
        // directory, are the worker's input.
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=1", "-c:a", "aac", "-f", "adts", new File(projectDir, "frame_1.aac").getPath());
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=660:duration=2", "-c:a", "aac", "-f", "adts", new File(projectDir, "frame_2.aac").getPath());

        // The worker's only input data is the project id.
        OneTimeWorkRequest combine = new OneTimeWorkRequest.Builder(CombineAudioFilesWorker.class)
                .setInputData(new Data.Builder().putString("projectId", "p1").build()).build();
        WorkManager workManager = WorkManager.getInstance(app());
        workManager.enqueue(combine);
        // waitFor runs the main looper until the work reaches a finished state, whether succeeded,
        // failed or cancelled; the next line requires success.
        waitFor(() -> stateOf(workManager, combine).isFinished());

        assertEquals(WorkInfo.State.SUCCEEDED, stateOf(workManager, combine));
        File combined = new File(projectDir, "original/combined_audio.aac");
        // The output is a non-empty combined file under original/; its content is not checked.
        assertTrue(combined.length() > 0);
    }

    /** A draft project "p1" in the database with a take of 320x240 (video and audio) for frame 1. */
    static File draftProjectWithTake() throws Exception {
        // The database comes from the same container, through Koin's Java accessor.
        AppDatabase db = KoinJavaComponent.get(AppDatabase.class);
        DbProject project = new DbProject("p1", "layout-1", RecordDuration.THIRTY_SECONDS, ProjectStatus.DRAFT, 7);
        // insertAll is a suspend function, so runBlocking passes it the continuation c and waits
        // for it to return.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> db.projectDao().insertAll(new DbProject[] {project}, c));
        // mkdirs must create original/ here, so the project must not have that directory yet.
        File take = new File(new ProjectFileStore().getProjectDir("p1", app()), "original/frame_1.mp4");
        assertTrue(take.getParentFile().mkdirs());
        // A 1-second 320x240 test pattern at 30 fps with a 440 Hz tone, encoded as H.264 in
        // yuv420p. With a group of 90 frames against 30 frames in all, only the first frame is a
        // key frame.
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=320x240:rate=30", "-f", "lavfi", "-i", "sine=frequency=440",
                "-t", "1", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-g", "90", "-c:a", "aac", take.getPath());
        return take;
    }

    static Intent takeResult(long latency) {
        // The extras the finished-recording screen reads: frame 1 of p1, the 320x240 size, and a
        // latency in milliseconds that is cut from the start of the take.
        return new Intent(app(), RecordingFinishedActivity.class).putExtra("frameId", 1).putExtra("projectId", "p1")
                .putExtra("width", 320).putExtra("height", 240).putExtra("latency", latency);
    }

    /** Runs the main looper until a dialog with the given message shows, for up to a minute. */
    static AlertDialog awaitDialog(String message) {
        // Unlike waitFor, this idles the looper before the first check and allows a minute rather
        // than 15 s.
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // Only the latest dialog counts, and only while it is showing. Its message view's text
            // must equal the given string exactly.
            if (dialog != null && dialog.isShowing()
                    && message.equals(String.valueOf(((TextView) dialog.findViewById(android.R.id.message)).getText()))) {
                return dialog;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no dialog: " + message);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void aTakeIsProcessedAndTheRecordingMarkedComplete() throws Exception {
        draftProjectWithTake();
        RecordingFinishedActivity activity = Robolectric.buildActivity(RecordingFinishedActivity.class, takeResult(200)).setup().get();
        // The positive button of the process dialog starts processing.
        awaitDialog(activity.getString(R.string.process_recording)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Processing ends with the screen finishing and setting RESULT_OK, which the next line
        // checks.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(RecordingStatus.COMPLETE, activity.getViewModel().getRecordingByFrame().getValue().status);
        // Seven steps of 100 each.
        ProgressBar progress = activity.findViewById(R.id.videoProgressBar);
        assertEquals(700, progress.getMax());
        assertTrue(progress.getProgress() > 0);
        // The frame's video alone, at the frame's size, without the take's first 200 ms; its audio
        // apart, and in the project's combined audio.
        ProjectFileStore files = new ProjectFileStore();
        File video = files.getFrameVideoFile("p1", 1, app());
        assertEquals("video", streams(video));
        assertEquals("320\n240", ffprobe("-show_entries", "stream=width,height", video.getPath()));
        // The 1-second take minus its first 200 ms leaves 0.8 s, checked to within 0.05 s.
        assertEquals(0.8, duration(video), 0.05);
        assertEquals("audio", streams(files.getFrameAacFile("p1", 1, app())));
        assertEquals("audio", streams(new File(files.getOriginalDir("p1", app()), "combined_audio.aac")));
    }

    @Test
    public void aFailingStepRestoresTheBackupAndOffersARetry() throws Exception {
        // The returned take file is the one that the restore has to bring back.
        File take = draftProjectWithTake();
        File projectDir = new ProjectFileStore().getProjectDir("p1", app());
        // A take that cannot be read: with no latency it is copied as it is, and the fit step fails on it.
        Files.write(take.toPath(), "not a video".getBytes());
        RecordingFinishedActivity activity = Robolectric.buildActivity(RecordingFinishedActivity.class, takeResult(0)).setup().get();
        awaitDialog(activity.getString(R.string.process_recording)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The failure dialog appears first; the wait below then polls until the restore has
        // finished.
        awaitDialog(activity.getString(R.string.recording_failed));
        // A repair after the first reports the earlier repair's finished work, before its own restore has run.
        waitFor(() -> take.exists() && !new File(projectDir, "frame_1_trimmed.mp4").exists());
    }
}
