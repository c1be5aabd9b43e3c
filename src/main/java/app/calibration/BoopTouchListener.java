/*
 * Handles touches on the calibration button and times each release against the moment the last
 * note finished playing. A press while touchDownTime is -1 only shows "Too early!"; otherwise the
 * press time goes into touchPressTime. A release stores its time in touchLatencySum. Once
 * touchUpTime holds a playback end time, the gap becomes one latency reading, which is shown,
 * added to recordedTimestamps and counted on the progress bar. These shared atomic fields are also
 * written by LatencyMeasureRunnable and PlaybackCompletionListener on other threads.
 */
package app.calibration;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.rentatec.custom_components.CircularProgressBar;
import com.rentatec.record.calibration.CalibrationActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class BoopTouchListener implements View.OnTouchListener {
    public final CalibrationActivity activity;
    public final Button boopButton;

    public BoopTouchListener(CalibrationActivity calibrationActivity, Button button) {
        this.activity = calibrationActivity;
        this.boopButton = button;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        CalibrationActivity calibrationActivity = this.activity;
        Button button = this.boopButton;

        List<Integer> NOTE_RESOURCES = CalibrationActivity.NOTE_RESOURCES;

        Intrinsics.checkNotNullParameter(calibrationActivity, "this$0");
        Intrinsics.checkNotNullParameter(button, "$boopButton");
        // Action 0 is MotionEvent.ACTION_DOWN; a null event skips both branches and is still
        // consumed.
        if (motionEvent != null && motionEvent.getAction() == 0) {
            // touchDownTime is -1 from the end of one note until the next one starts, so a press
            // in that gap is rejected.
            if (calibrationActivity.touchDownTime.get() == -1) {
                CircularProgressBar progressBar = calibrationActivity.calibrationProgressBar;
                // An unset progress bar throws an uninitialized-property exception instead of
                // being skipped; the same check repeats before each use below.
                if (progressBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBtCalibrationProgressBar");
                    throw null;
                }
                progressBar.setTitle("Too early!");
                Timber.d("User pressed boop button too soon");
            } else {
                calibrationActivity.touchPressTime.set(System.currentTimeMillis());
                Timber.d("User pressed boop button");
            }
        } else {
            // Action 1 is MotionEvent.ACTION_UP; other actions, such as moves, are consumed
            // without effect.
            if (motionEvent != null && motionEvent.getAction() == 1) {
                button.setSelected(false);
                calibrationActivity.touchLatencySum.set(System.currentTimeMillis());
                Timber.d("User depressed boop button");
                long playbackEndTime = calibrationActivity.touchUpTime.get();
                // touchUpTime is -1 while a note is still playing, so releasing before it ends
                // gives no reading.
                if (playbackEndTime == -1) {
                    CircularProgressBar progressBar2 = calibrationActivity.calibrationProgressBar;
                    if (progressBar2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mBtCalibrationProgressBar");
                        throw null;
                    }
                    progressBar2.setTitle("Too soon!");
                } else {
                    // Example: a note that ended at 10,000 ms and a release stored at 10,180 ms
                    // give 180, shown as "180 ms"; 500 or more is rejected as "Too high!".
                    long latency = calibrationActivity.touchLatencySum.get() - playbackEndTime;
                    if (latency >= 500) {
                        CircularProgressBar progressBar3 = calibrationActivity.calibrationProgressBar;
                        if (progressBar3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mBtCalibrationProgressBar");
                            throw null;
                        }
                        progressBar3.setTitle("Too high!");
                    } else {
                        CircularProgressBar progressBar4 = calibrationActivity.calibrationProgressBar;
                        if (progressBar4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mBtCalibrationProgressBar");
                            throw null;
                        }
                        progressBar4.setTitle(latency + " ms");
                        button.performHapticFeedback(0);
                        // Only readings under 500 ms reach this list; LatencyMeasureRunnable stops
                        // playing notes once it holds 15 and then averages them.
                        calibrationActivity.recordedTimestamps.get().add(Long.valueOf(latency));
                        ProgressBar progressBar5 = calibrationActivity.calibrationProgressBar;
                        if (progressBar5 != null) {
                            progressBar5.incrementProgressBy(1);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mBtCalibrationProgressBar");
                            throw null;
                        }
                    }
                }
            }
        }
        // Returning true consumes every event, including ones not handled above.
        return true;
    }
}
