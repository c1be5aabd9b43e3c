/*
 * Drives calibration end to end: the welcome screen's button starts the calibration activity,
 * fourteen 100 ms readings are seeded and a held tap adds the fifteenth, and the integer average
 * must then show up in the result intent, in shared preferences and in the welcome screen's text.
 */
package com.rentatec.record.calibration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import com.rentatec.AppTestBase;
import com.rentatec.R;
import com.rentatec.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

public class CalibrationTest extends AppTestBase {
    /**
     * Dispatches the event straight to the button at the current uptime, at (0, 0) with no meta
     * state, so the button's touch handling runs rather than a click.
     */
    private static void touch(Button button, int action) {
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
    }

    @Test
    public void tapsAfterEachNoteAreAveragedStoredAndReturnedToTheWelcomeScreen() {
        // Every sound the activity plays reports a 250 ms length and no preparation delay, so
        // playback ends at a known point in virtual time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.calibrateButton).performClick();
        Intent started = shadowOf(welcome).getNextStartedActivityForResult().intent;

        CalibrationActivity calibration = Robolectric.buildActivity(CalibrationActivity.class, started).setup().get();
        // Fourteen readings of 100 ms are already in; the fifteenth is the tap below.
        for (int i = 0; i < 14; i++) {
            calibration.recordedTimestamps.get().add(100L);
        }
        Button boop = calibration.findViewById(R.id.boopButton);
        // Touches only after touchDownTime has moved off its -1 value.
        waitFor(() -> calibration.touchDownTime.get() != -1);
        touch(boop, MotionEvent.ACTION_DOWN);
        // Holds the button for 370 ms of virtual main-looper time in two steps. The fifteenth
        // reading comes from the activity's own timing, so the test reads it back below instead of
        // predicting it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(70));
        touch(boop, MotionEvent.ACTION_UP);
        assertEquals(15, calibration.recordedTimestamps.get().size());

        waitFor(calibration::isFinishing);
        // Integer division: with a fifteenth reading of 70, (1400 + 70) / 15 = 98.
        int average = (14 * 100 + (int) (long) calibration.recordedTimestamps.get().get(14)) / 15;
        // Result code 1 is Activity.RESULT_FIRST_USER.
        assertEquals(1, shadowOf(calibration).getResultCode());
        Intent result = shadowOf(calibration).getResultIntent();
        assertEquals(average, result.getIntExtra("latencyAverage", -1));
        assertEquals(average, app().getSharedPreferences("latencyAverage", 0).getInt("userLatency", -1));

        // Separately built activities pass no results to each other here, so the result is handed
        // to the welcome screen by hand.
        shadowOf(welcome).receiveResult(started, 1, result);
        assertEquals(welcome.getString(R.string.calibration_done, average), ((TextView) welcome.findViewById(R.id.calibrationResult)).getText().toString());
    }
}
