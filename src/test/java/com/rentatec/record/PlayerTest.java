/*
 * Tests playing the record screen's frames together through its PlaylistPlayer. The screen tests
 * sign in, then use RecordScreenTest.addRecording to write two frame videos and a combined audio
 * file. They open the record screen and wait for its frame views. playUntil then advances
 * Robolectric's clock in 50 ms steps while the main looper runs, so the media2 players make
 * progress until a condition on player state, loaded media or button visibility holds. Positions
 * are compared with a tolerance of one second.
 */
package com.rentatec.record;

import static androidx.media2.common.SessionPlayer.PLAYER_STATE_PAUSED;
import static androidx.media2.common.SessionPlayer.PLAYER_STATE_PLAYING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.startup.AppInitializer;
import androidx.work.WorkManagerInitializer;
import androidx.work.impl.WorkManagerImpl;

import com.rentatec.AppTestBase;
import com.rentatec.R;
import com.rentatec.record.media_player.SingleMediaVideoView;

import org.junit.Test;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.player.AudioMedia;
import app.player.PlaylistPlayer;
import app.project.ProjectFileStore;

/** The recorded frames played together on the record screen (media2 players on Robolectric's clock). */
public class PlayerTest extends AppTestBase {
    /**
     * Set by openWithFramesLoading and read by the helpers below, so the screen tests call that
     * method before any helper.
     */
    RecordActivity activity;
    PlaylistPlayer player;

    void openWithFrames(int firstSeconds, int secondSeconds) throws Exception {
        openWithFramesLoading(firstSeconds, secondSeconds);
        // The screen prepares its frames on opening; act once they are ready, as a user would.
        playUntil(() -> player.isLoaded(frame(1), frame(2), combinedAudio()) && player.isInState(PLAYER_STATE_PAUSED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen and returns as soon as its frames are shown, while it still prepares them. */
    void openWithFramesLoading(int firstSeconds, int secondSeconds) throws Exception {
        // Clearing the delegate and running WorkManager's start-up initializer gives this test's
        // application its own WorkManager, as RecordScreenTest.prepare does.
        WorkManagerImpl.setDelegate(null);
        AppInitializer.getInstance(app()).initializeComponent(WorkManagerInitializer.class);
        // Camera and microphone permissions are granted before the screen opens.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        signIn("kims-token");
        // Frames 1 and 2 get videos of the given lengths in seconds, both with status complete.
        RecordScreenTest.addRecording(1, "complete", firstSeconds);
        RecordScreenTest.addRecording(2, "complete", secondSeconds);
        activity = RecordScreenTest.open();
        // Frame views appear before their players are ready, and waitFor only runs the looper, so
        // this returns while preparation still goes on.
        waitFor(() -> frame(1) != null && frame(2) != null);
        player = activity.mediaPlayer;
    }

    /** Lets the players' clock run, 50 ms a step, until the condition holds. */
    static void playUntil(BooleanSupplier condition) {
        waitFor(() -> {
            // Under Robolectric this advances the shadow clock by 50 ms. waitFor runs the main
            // looper after each false result and gives up after 15 s of real time.
            SystemClock.sleep(50);
            return condition.getAsBoolean();
        });
    }

    SingleMediaVideoView frame(int frameId) {
        return activity.findFrameView(frameId);
    }

    long position(int frameId) {
        return frame(frameId).getSessionPlayer().getCurrentPosition();
    }

    /**
     * Within one second either side of the target; for example, a target of 15000 accepts 14001
     * through 15999.
     */
    static boolean near(long position, long target) {
        return Math.abs(position - target) < 1_000;
    }

    boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * A new AudioMedia is built on each call from the combined audio path of the project that
     * addRecording writes.
     */
    AudioMedia combinedAudio() {
        return new AudioMedia(new ProjectFileStore().getFinalAudioFile(RecordScreenTest.PROJECT, app()).getPath());
    }

    @Test
    public void playPauseAndSeekActOnEveryFrameWithTheCombinedAudio() throws Exception {
        openWithFrames(20, 20);
        activity.onClickPlayMedia(activity.findViewById(R.id.playMediaButton));
        playUntil(() -> player.isLoaded(frame(1), frame(2), combinedAudio()) && player.isInState(PLAYER_STATE_PLAYING) && shown(R.id.pauseMediaButton));

        activity.onClickPauseMedia(activity.findViewById(R.id.pauseMediaButton));
        playUntil(() -> player.isInState(PLAYER_STATE_PAUSED) && shown(R.id.playMediaButton));
        long first = position(1);
        long second = position(2);
        // Seek forward is given the play button as its view. The positions are then expected to
        // move about 15 s on from where the pause left them.
        activity.onClickSeekForward(activity.findViewById(R.id.playMediaButton));
        // The player seeks to the key frame before the target (one a second, as a camera records).
        playUntil(() -> near(position(1), first + 15_000) && near(position(2), second + 15_000));
        // Seeking backward brings both frames to within a second of the paused positions, with
        // everything still loaded and paused.
        activity.onClickSeekBackward(activity.findViewById(R.id.playMediaButton));
        playUntil(() -> near(position(1), first) && near(position(2), second));
        assertTrue(player.isLoaded(frame(1), frame(2), combinedAudio()));
        assertTrue(player.isInState(PLAYER_STATE_PAUSED));
    }

    @Test
    public void theEndOfTheLongestFrameReleasesThePlayers() throws Exception {
        // With frames of 1 and 2 seconds, frame 1 reaches its end first and pauses while frame 2
        // plays on, and both stay loaded.
        openWithFrames(1, 2);
        activity.onClickPlayMedia(activity.findViewById(R.id.playMediaButton));
        playUntil(() -> player.isLoaded(frame(1), frame(2), combinedAudio()) && player.isInState(PLAYER_STATE_PLAYING));
        playUntil(() -> frame(1).getSessionPlayer().getPlayerState() == PLAYER_STATE_PAUSED);
        assertTrue(player.isLoaded(frame(1), frame(2)));

        // When the 2-second frame ends as well, the player unloads everything and the screen shows
        // the play button again.
        playUntil(() -> !player.isLoaded() && shown(R.id.playMediaButton));
        assertEquals(View.GONE, activity.findViewById(R.id.pauseMediaButton).getVisibility());
    }

    @Test
    public void touchingAFrameTogglesItWithItsOwnAudio() throws Exception {
        openWithFrames(20, 20);
        // Frame 1 gets its own 20-second AAC tone, so tapping it has a separate audio file to load
        // alongside the video.
        File audio = new ProjectFileStore().getFrameAacFile(RecordScreenTest.PROJECT, 1, app());
        ProcessRecordingTest.ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=20", "-c:a", "aac", "-f", "adts", audio.getPath());
        // A single ACTION_UP event acts as the tap. The first tap loads frame 1 with its own
        // audio, leaves frame 2 out and plays.
        frame(1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        playUntil(() -> player.isLoaded(new AudioMedia(audio.getPath()), frame(1)) && !player.isLoaded(frame(2)) && player.isInState(PLAYER_STATE_PLAYING));

        // A second tap pauses, and frame 1 and its audio stay loaded.
        frame(1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        playUntil(() -> player.isInState(PLAYER_STATE_PAUSED) && shown(R.id.playMediaButton));
        assertTrue(player.isLoaded(new AudioMedia(audio.getPath()), frame(1)));
    }

    @Test
    public void playBeforeTheScreenHasPreparedItsFramesPlaysThem() throws Exception {
        // Play is pressed as soon as the frame views appear, before the players are ready. It must
        // still end up playing every frame with the combined audio.
        openWithFramesLoading(20, 20);
        activity.onClickPlayMedia(activity.findViewById(R.id.playMediaButton));
        playUntil(() -> player.isLoaded(frame(1), frame(2), combinedAudio()) && player.isInState(PLAYER_STATE_PLAYING) && shown(R.id.pauseMediaButton));
    }

    @Test
    public void aFailingPlayerTaskIsLoggedAndGivesIdleResults() throws Exception {
        // A separate player with no screen: a task that throws still completes its future, and the
        // result is cast to a list that must be empty.
        PlaylistPlayer failing = new PlaylistPlayer();
        assertTrue(((java.util.List<?>) failing.submitTask(() -> {
            throw new IllegalStateException("no players");
        }).get()).isEmpty());
    }
}
