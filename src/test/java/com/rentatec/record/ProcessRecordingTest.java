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
import android.media.MediaFormat;
import android.net.Uri;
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
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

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

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ProcessRecordingTest extends AppTestBase {
    /** Runs Debian's ffmpeg with the given arguments. */
    static void ffmpeg(String... args) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-loglevel", "error"));
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        byte[] output = process.getInputStream().readAllBytes();
        assertEquals(new String(output), 0, process.waitFor());
    }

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
        Configuration configuration = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app(), configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
    }

    @Test
    public void combineMixesTheFramesAudioIntoTheProjectsCombinedAudio() throws Exception {
        File projectDir = new ProjectFileStore().getProjectDir("p1", app());
        assertTrue(projectDir.mkdirs());
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=1", "-c:a", "aac", "-f", "adts", new File(projectDir, "frame_1.aac").getPath());
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=660:duration=2", "-c:a", "aac", "-f", "adts", new File(projectDir, "frame_2.aac").getPath());

        OneTimeWorkRequest combine = new OneTimeWorkRequest.Builder(CombineAudioFilesWorker.class)
                .setInputData(new Data.Builder().putString("projectId", "p1").build()).build();
        WorkManager workManager = WorkManager.getInstance(app());
        workManager.enqueue(combine);
        waitFor(() -> stateOf(workManager, combine).isFinished());

        assertEquals(WorkInfo.State.SUCCEEDED, stateOf(workManager, combine));
        File combined = new File(projectDir, "original/combined_audio.aac");
        assertTrue(combined.length() > 0);
    }

    /** A draft project "p1" in the database with a take of 320x240 (video and audio) for frame 1. */
    static File draftProjectWithTake() throws Exception {
        AppDatabase db = KoinJavaComponent.get(AppDatabase.class);
        DbProject project = new DbProject("p1", "layout-1", RecordDuration.THIRTY_SECONDS, ProjectStatus.DRAFT, 7);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> db.projectDao().insertAll(new DbProject[] {project}, c));
        File take = new File(new ProjectFileStore().getProjectDir("p1", app()), "original/frame_1.mp4");
        assertTrue(take.getParentFile().mkdirs());
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=320x240:rate=30", "-f", "lavfi", "-i", "sine=frequency=440",
                "-t", "1", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-g", "90", "-c:a", "aac", take.getPath());
        return take;
    }

    static Intent takeResult() {
        return new Intent(app(), RecordingFinishedActivity.class).putExtra("frameId", 1).putExtra("projectId", "p1")
                .putExtra("width", 320).putExtra("height", 240).putExtra("latency", 0L);
    }

    /** Runs the main looper until a dialog with the given message shows, for up to a minute. */
    static AlertDialog awaitDialog(String message) {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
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
        // No tracks are given to Robolectric's extractor, so each transcode finds nothing to do.
        draftProjectWithTake();
        RecordingFinishedActivity activity = Robolectric.buildActivity(RecordingFinishedActivity.class, takeResult()).setup().get();
        awaitDialog(activity.getString(R.string.process_recording)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(RecordingStatus.COMPLETE, activity.getViewModel().getRecordingByFrame().getValue().status);
        // Seven steps of 100 each.
        ProgressBar progress = activity.findViewById(R.id.videoProgressBar);
        assertEquals(700, progress.getMax());
        assertTrue(progress.getProgress() > 0);
    }

    @Test
    public void aFailingStepRestoresTheBackupAndOffersARetry() throws Exception {
        File take = draftProjectWithTake();
        File projectDir = new ProjectFileStore().getProjectDir("p1", app());
        // The extractor gets the take's video track for the fit step, whose re-encode then fails:
        // Robolectric's codecs give the video encoder no input surface.
        File video = new File(projectDir, "video.h264");
        ffmpeg("-i", take.getPath(), "-map", "0:v", "-c", "copy", "-f", "h264", video.getPath());
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(app(), Uri.fromFile(new File(projectDir, "frame_1_trimmed.mp4")), null),
                MediaFormat.createVideoFormat("video/avc", 320, 240), Files.readAllBytes(video.toPath()));
        assertTrue(video.delete());
        RecordingFinishedActivity activity = Robolectric.buildActivity(RecordingFinishedActivity.class, takeResult()).setup().get();
        awaitDialog(activity.getString(R.string.process_recording)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        awaitDialog(activity.getString(R.string.recording_failed));
        assertTrue(take.exists());
        assertFalse(new File(projectDir, "frame_1_trimmed.mp4").exists());
    }
}
