/*
 * Tests the record screen for project draft-1. The tests cover opening with recorded frames and
 * recording a take from the drafts list, through the countdown, to the finished screen. They also
 * cover the five-second minimum before stop, a countdown without a short last tick, reopening an
 * unfinished take, deleting frames, editing latency and the metronome. prepare gives each test a
 * WorkManager, camera and microphone permissions and a signed-in user. addRecording inserts a
 * VideoRecording row and uses ffmpeg to write the frame's video, its original copy and a combined
 * audio file. open builds the screen with the project id, the duo layout and a thirty-second
 * duration. Recording time passes on Robolectric's clock, which SystemClock.sleep and idleFor
 * advance.
 */
package com.rentatec.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.startup.AppInitializer;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkManagerInitializer;
import androidx.work.impl.WorkManagerImpl;

import com.otaliastudios.cameraview.controls.Facing;
import com.rentatec.AppTestBase;
import com.rentatec.MainActivity;
import com.rentatec.R;
import com.rentatec.database.AppDatabase;

import org.junit.Before;
import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import app.project.DbProject;
import app.project.ProjectFileStore;
import app.project.ProjectStatus;
import app.recording.RecordDuration;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import metronome.BpmMetronome;

public class RecordScreenTest extends AppTestBase {
    /**
     * The project id used by every row, file and intent in these tests, and also by PlayerTest.
     */
    static final String PROJECT = "draft-1";

    @Before
    public void prepare() {
        // Clearing any delegate left by another test and running WorkManager's start-up
        // initializer gives this application its own WorkManager.
        WorkManagerImpl.setDelegate(null);
        AppInitializer.getInstance(app()).initializeComponent(WorkManagerInitializer.class);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        signIn("kims-token");
    }

    static SupportSQLiteDatabase db() {
        // Raw, writable SQLite access to the container's database, used for inserts and counts
        // that go around the DAOs.
        return KoinJavaComponent.<AppDatabase>get(AppDatabase.class).getOpenHelper().getWritableDatabase();
    }

    static void addRecording(int frameId, String status) throws Exception {
        // Defaults to a one-second recording.
        addRecording(frameId, status, 1);
    }

    static void addRecording(int frameId, String status, int seconds) throws Exception {
        // The row is 320x240 with latency 0 and creation time 0, and its status is stored as
        // given, for example complete or ready.
        db().execSQL("INSERT INTO VideoRecording (width, height, latency, status, frame_id, project_id, created_on) VALUES (?, ?, ?, ?, ?, ?, ?)",
                new Object[]{320, 240, 0, status, frameId, PROJECT, 0});
        ProjectFileStore files = new ProjectFileStore();
        files.getProjectDir(PROJECT, app()).mkdirs();
        // A test pattern at 10 fps with a key frame every 10 frames, which is one per second,
        // lasting the given number of seconds.
        ProcessRecordingTest.ffmpeg("-f", "lavfi", "-i", "testsrc=size=320x240:rate=10:duration=" + seconds, "-g", "10", "-pix_fmt", "yuv420p", files.getFrameVideoFile(PROJECT, frameId, app()).getPath());
        // The frame video is also copied to original/frame_N.mp4, replacing any earlier copy; for
        // example, frame 2 gives original/frame_2.mp4.
        java.nio.file.Files.copy(files.getFrameVideoFile(PROJECT, frameId, app()).toPath(), new File(files.getOriginalDir(PROJECT, app()), "frame_" + frameId + ".mp4").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Each call rewrites the project's one-second combined audio, so the last recording added
        // decides what that file holds.
        ProcessRecordingTest.ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=1", "-c:a", "aac", "-f", "adts", new File(files.getOriginalDir(PROJECT, app()), "combined_audio.aac").getPath());
    }

    static int rows(String sql) {
        // The SQL must have a single placeholder for the project id and return at least one row,
        // as COUNT does. The first column of the first row is returned.
        try (Cursor cursor = db().query(sql, new Object[]{PROJECT})) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    static RecordActivity open() {
        Intent intent = new Intent(app(), RecordActivity.class)
                .putExtra("projectId", PROJECT)
                .putExtra("cameraLayoutId", "duo")
                .putExtra("duration", "THIRTY_SECONDS");
        // setup takes the screen through create, start and resume.
        ActivityController<RecordActivity> controller = Robolectric.buildActivity(RecordActivity.class, intent).setup();
        return controller.get();
    }

    static void clickDialogButton(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        // Idling runs whatever the click posted before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the record countdown; each tick arrives a little late, as on a device, so the last one falls under a second. */
    static void countDown() {
        // Five ticks of 1005 ms advance the shadow clock by 5025 ms in all, and the looper runs
        // after each tick so that the timer callbacks fire.
        for (int tick = 0; tick < 5; tick++) {
            SystemClock.sleep(1005);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void opensWithTheProjectsRecordedFrames() throws Exception {
        addRecording(1, "complete");
        RecordActivity activity = open();
        waitFor(() -> activity.findFrameView(1) != null);
        assertNull(activity.findFrameView(2));
        // Only frame 1 is recorded, so frame 2 has no view. pendingFrames holds one entry and the
        // screen's state is 5.
        assertEquals(1, activity.pendingFrames.size());
        assertEquals(5, activity.state);
    }

    @Test
    public void aDraftsTakeIsRecordedToTheMetronomeAndHandedToTheFinishedScreen() throws Exception {
        // A trio draft of one minute, owned by user 7, matching the id in the signed-in user's
        // JSON.
        DbProject draft = new DbProject(PROJECT, "trio", RecordDuration.ONE_MINUTE, ProjectStatus.DRAFT, 7);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> KoinJavaComponent.<AppDatabase>get(AppDatabase.class).projectDao().insertAll(new DbProject[]{draft}, c));
        // Main opens on the drafts tab, and the draft's row appears once the list has loaded from
        // the database.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("activeTab", R.id.drafts)).setup().get();
        ViewGroup drafts = main.findViewById(R.id.draftProjectsList);
        waitFor(() -> drafts.getChildCount() == 1);
        drafts.getChildAt(0).performClick();
        // Confirming the draft's dialog starts the record screen, which is then built from the
        // intent it started.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class, nextStarted()).setup().get();
        waitFor(() -> activity.findViewById(R.id.videoControlsViewFlipper) != null);
        // A 100 ms step of the clock runs messages posted with short delays before the frame is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        ViewGroup frame = activity.findViewById(R.id.frame_1);
        // The frame's first child is its plus button, and tapping it opens the camera for frame 1.
        frame.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The camera is open: every plus button is hidden and the facing button can be used.
        for (int id : new int[]{R.id.frame_1, R.id.frame_2, R.id.frame_3}) {
            assertEquals(View.INVISIBLE, activity.<ViewGroup>findViewById(id).getChildAt(0).getVisibility());
        }
        // Turning the camera round restarts it, which gives the facing button back.
        activity.binding.getMenuBar().getCameraFacingButton().performClick();
        // The button is disabled as soon as it is clicked. It is enabled again only after the
        // looper runs the camera restart, which ends on the back camera.
        assertFalse(activity.binding.getMenuBar().getCameraFacingButton().isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Facing.BACK, activity.getCameraView().getFacing());
        assertTrue(activity.binding.getMenuBar().getCameraFacingButton().isEnabled());

        // With the toggle on, the record button starts the countdown, and a BpmMetronome exists
        // once the countdown is over.
        activity.<ToggleButton>findViewById(R.id.metronomeToggleButton).setChecked(true);
        activity.findViewById(R.id.recordButton).performClick();
        countDown();
        assertTrue(activity.getMetronome() instanceof BpmMetronome);
        ProgressBar ring = activity.findViewById(R.id.recordingDurationIndicator);
        // The ring's maximum is the one-minute duration in seconds.
        assertEquals(60, ring.getMax());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // After 10 s more, the ring reads strictly between 48 and 52 out of 60, so it shows the
        // time left rather than the time passed.
        assertTrue(ring.getProgress() < 52 && ring.getProgress() > 48);
        File take = new File(new ProjectFileStore().getOriginalDir(PROJECT, app()), "frame_1.mp4");
        // The take file does not exist yet while recording is under way.
        assertFalse(take.exists());

        // The remaining 50 s end the minute, and the screen then starts the finished screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        Intent[] finished = new Intent[1];
        // The array lets the lambda keep the intent it popped, since each poll consumes one.
        waitFor(() -> (finished[0] = nextStarted()) != null);
        assertEquals(RecordingFinishedActivity.class.getName(), finished[0].getComponent().getClassName());
        assertEquals(1, finished[0].getIntExtra("frameId", 0));
        // The & ~1 clears the lowest bit, which rounds the frame's size down to an even number;
        // for example, 321 becomes 320.
        assertEquals(frame.getWidth() & ~1, finished[0].getIntExtra("width", 0));
        assertEquals(frame.getHeight() & ~1, finished[0].getIntExtra("height", 0));
        assertEquals(0L, finished[0].getLongExtra("latency", -1));
        assertEquals("video,audio", ProcessRecordingTest.streams(take));
        // The take has video and audio streams and lasts the full 60 s, to within 0.1 s.
        assertEquals(60.0, ProcessRecordingTest.duration(take), 0.1);
    }

    @Test
    public void stopIsRefusedUnderFiveSecondsAndThenEndsTheTakeEarly() throws Exception {
        RecordActivity activity = open();
        waitFor(() -> activity.findViewById(R.id.videoControlsViewFlipper) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        activity.<ViewGroup>findViewById(R.id.frame_2).getChildAt(0).performClick();
        activity.findViewById(R.id.recordButton).performClick();
        countDown();
        // After 3 s, the take is under the five-second minimum, so stop shows a toast and the
        // camera stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        activity.findViewById(R.id.stopRecordButton).performClick();
        assertEquals("Recording must be at least 5 seconds", ShadowToast.getTextOfLatestToast());
        assertNotNull(activity.getCameraView());
        // 7 s more takes the recording past the minimum, so the second stop ends the take.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        activity.findViewById(R.id.stopRecordButton).performClick();
        waitFor(() -> nextStarted() != null);
        File take = new File(new ProjectFileStore().getOriginalDir(PROJECT, app()), "frame_2.mp4");
        // Recorded from the countdown's last tick, about a second before it ended, to the stop: 11 s, not 30.
        assertEquals(11.0, ProcessRecordingTest.duration(take), 0.3);
    }

    @Test
    public void aCountdownWithNoTickUnderASecondStartsTheTakeWhenItEnds() throws Exception {
        RecordActivity activity = open();
        waitFor(() -> activity.findViewById(R.id.videoControlsViewFlipper) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        activity.<ViewGroup>findViewById(R.id.frame_2).getChildAt(0).performClick();
        TextView countdown = activity.findViewById(R.id.recordCountDownTimer);
        countdown.setVisibility(View.VISIBLE);
        // As on platforms that skip a last tick under one second: the tick at one second left, then the end.
        RecordCountdownTimer timer = new RecordCountdownTimer(countdown, activity);
        // The timer is built by hand and only these two callbacks are called: one tick at 1000 ms
        // left, then the end.
        timer.onTick(1000);
        timer.onFinish();
        // onFinish hides the countdown and starts the take, so the 6 s that follow give a take of
        // 6 s.
        assertEquals(View.GONE, countdown.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        activity.findViewById(R.id.stopRecordButton).performClick();
        waitFor(() -> nextStarted() != null);
        assertEquals(6.0, ProcessRecordingTest.duration(new File(new ProjectFileStore().getOriginalDir(PROJECT, app()), "frame_2.mp4")), 0.3);
    }

    @Test
    public void anUnfinishedTakeOpensTheRecordingFinishedScreen() throws Exception {
        // A frame-2 row still in status ready rather than complete makes the screen start the
        // finished screen for that frame when it opens.
        addRecording(2, "ready");
        open();
        waitFor(() -> {
            Intent started = nextStarted();
            return started != null && started.getComponent().getClassName().equals(RecordingFinishedActivity.class.getName())
                    && started.getIntExtra("frameId", 0) == 2;
        });
    }

    @Test
    public void selectedFramesAreDeletedWithTheirFilesAndTheAudioIsCombinedAgain() throws Exception {
        addRecording(1, "complete");
        addRecording(2, "complete");
        RecordActivity activity = open();
        waitFor(() -> activity.findFrameView(2) != null);
        // A long click selects frame 2 for the menu's actions.
        activity.findFrameView(2).performLongClick();
        assertEquals(1, activity.selectedVideos.size());

        activity.binding.getMenuBar().getTrashButton().performClick();
        // Confirming deletes the row and the frame video in the background, so the row count is
        // polled until one row is left.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> rows("SELECT COUNT(*) FROM VideoRecording WHERE project_id = ?") == 1);
        assertFalse(new ProjectFileStore().getFrameVideoFile(PROJECT, 2, app()).exists());
        // The audio is combined again as unique work named combine-audio-files, and exactly one
        // work entry exists under that name.
        List<WorkInfo> combine = WorkManager.getInstance(app()).getWorkInfosForUniqueWork("combine-audio-files").get();
        assertEquals(1, combine.size());
    }

    @Test
    public void savedEditKeepsTheNewLatencyForProcessingAgain() throws Exception {
        addRecording(1, "complete");
        RecordActivity activity = open();
        waitFor(() -> activity.findFrameView(1) != null);
        activity.findFrameView(1).performLongClick();
        activity.binding.getMenuBar().getEditButton().performClick();
        // The screen is in state 6 after edit, against 5 when it opens with frames.
        assertEquals(6, activity.state);
        // Latency is set through the seek bar's progress, here 240.
        activity.<SeekBar>findViewById(R.id.latencyAdjust).setProgress(240);

        activity.binding.getMenuBar().getConfirmActionButton().performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Saving stores latency 240 and sets the recording back to ready, so it is processed
        // again.
        waitFor(() -> rows("SELECT COUNT(*) FROM VideoRecording WHERE project_id = ? AND latency = 240 AND status = 'ready'") == 1);
    }

    @Test
    public void metronomeStartsOnlyWhenToggledOn() throws Exception {
        RecordActivity activity = open();
        waitFor(() -> activity.findViewById(R.id.metronomeToggleButton) != null);
        // While the toggle is off, startMetronome leaves the metronome null.
        activity.startMetronome();
        assertNull(activity.getMetronome());

        activity.<ToggleButton>findViewById(R.id.metronomeToggleButton).setChecked(true);
        activity.startMetronome();
        assertTrue(activity.getMetronome() instanceof BpmMetronome);
        // With no tempo set by the test, the metronome runs at 50 bpm, and the bpm field is
        // disabled once it starts.
        assertEquals(50, ((BpmMetronome) activity.getMetronome()).bpm);
        assertFalse(activity.<EditText>findViewById(R.id.bmpSelector).isEnabled());
    }
}
