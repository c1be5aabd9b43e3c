package com.rentatec.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkManagerInitializer;
import androidx.work.impl.WorkManagerImpl;
import androidx.startup.AppInitializer;

import com.rentatec.AppTestBase;
import com.rentatec.transcode.frame_video.CombineAudioFilesWorker;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.project.ProjectFileStore;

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

    /** WorkManager's start-up as the manifest declares it (Robolectric runs no providers). */
    @Before
    public void startWorkManager() {
        WorkManagerImpl.setDelegate(null);
        AppInitializer.getInstance(app()).initializeComponent(WorkManagerInitializer.class);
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
}
