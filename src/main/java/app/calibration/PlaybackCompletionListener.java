/*
 * Ends one calibration note: records when playback finished, reopens the too-early gap for
 * presses, and wakes the thread waiting in LatencyMeasureRunnable.
 */
package app.calibration;

import android.media.MediaPlayer;

import com.rentatec.record.calibration.CalibrationActivity;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final CalibrationActivity activity;
    public final CountDownLatch latch;
    public final MediaPlayer player;

    public PlaybackCompletionListener(CalibrationActivity calibrationActivity, CountDownLatch countDownLatch, MediaPlayer mediaPlayer) {
        this.activity = calibrationActivity;
        this.latch = countDownLatch;
        this.player = mediaPlayer;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        CalibrationActivity calibrationActivity = this.activity;
        CountDownLatch countDownLatch = this.latch;
        MediaPlayer mediaPlayer = this.player;

        List<Integer> NOTE_RESOURCES = CalibrationActivity.NOTE_RESOURCES;

        Intrinsics.checkNotNullParameter(calibrationActivity, "this$0");
        Intrinsics.checkNotNullParameter(countDownLatch, "$countDownLatch");
        // touchUpTime becomes the reference that a later button release is measured from, and
        // setting touchDownTime to -1 makes presses before the next note read as too early.
        calibrationActivity.touchUpTime.set(System.currentTimeMillis());
        calibrationActivity.touchDownTime.set(-1L);
        Timber.d("Sound file finished playing");
        // The timestamps are updated before the latch opens, so the measuring thread cannot start
        // the next note ahead of them; the player is released because each note creates its own.
        countDownLatch.countDown();
        mediaPlayer.release();
    }
}
