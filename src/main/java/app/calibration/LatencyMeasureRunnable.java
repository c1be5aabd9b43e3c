/*
 * Runs the calibration session on a background thread: after a pause it plays a randomly chosen
 * note, waits for playback to complete, and repeats until 15 readings have been recorded. Before
 * each note it stores the start time in touchDownTime and clears touchUpTime to -1, which
 * BoopTouchListener uses to reject early presses and releases. PlaybackCompletionListener sets
 * both fields back and releases the waiting thread through a latch. The mean of the readings is
 * then handed to the UI thread in a LatencyReportRunnable.
 */
package app.calibration;

import android.media.MediaPlayer;


import com.rentatec.record.calibration.CalibrationActivity;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import timber.log.Timber;

public final class LatencyMeasureRunnable implements Runnable {
    public final CalibrationActivity activity;

    public LatencyMeasureRunnable(CalibrationActivity calibrationActivity) {
        this.activity = calibrationActivity;
    }

    @Override
    public final void run() {
        try {
            CalibrationActivity calibrationActivity = this.activity;
            // Priority 10 is Process.THREAD_PRIORITY_BACKGROUND, so this mostly waiting loop
            // yields to the UI thread.
            android.os.Process.setThreadPriority(10);
            long delayMs = 3000;
            while (true) {
                Thread.sleep(delayMs);
                // The count is checked only after each pause, so the reading for the last note can
                // still arrive during the wait before the loop ends.
                if (calibrationActivity.recordedTimestamps.get().size() >= 15) {
                    break;
                }
                CountDownLatch countDownLatch = new CountDownLatch(1);
                List<Integer> NOTE_RESOURCES = CalibrationActivity.NOTE_RESOURCES;
                Intrinsics.checkNotNullParameter(NOTE_RESOURCES, "<this>");
                // NOTE_RESOURCES must be non-empty: for an empty list the range is 0..-1, and
                // picking from it throws.
                IntRange indexRange = new IntRange(0, NOTE_RESOURCES.size() - 1);
                int soundResource = NOTE_RESOURCES.get(RangesKt.random(indexRange, Random.Default)).intValue();
                MediaPlayer mediaPlayer = MediaPlayer.create(calibrationActivity, soundResource);
                mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(calibrationActivity, countDownLatch, mediaPlayer));
                long currentTimeMillis = System.currentTimeMillis();
                // Both timestamps are reset before start() so that a press or release during
                // playback is judged against this note.
                calibrationActivity.touchDownTime.set(currentTimeMillis);
                calibrationActivity.touchUpTime.set(-1L);
                Timber.d("Starting sound file at " + currentTimeMillis);
                mediaPlayer.start();
                Timber.d("Waiting for sound file to finish playing");
                // Blocks until PlaybackCompletionListener counts the latch down; each note gets a
                // fresh latch.
                countDownLatch.await();
                // IntRange is inclusive, so the next pause lasts 3000 to 4000 ms.
                delayMs = RangesKt.random(new IntRange(3000, 4000), Random.Default);
            }
            Object readings = calibrationActivity.recordedTimestamps.get();
            Intrinsics.checkNotNullExpressionValue(readings, "mLatencyReadings.get()");
            Iterable iterable = (Iterable) readings;
            // Sum of the readings, then their average
            double averageLatency = 0.0d;
            int count = 0;
            for (Object reading : iterable) {
                count++;
                // Guards against the int count wrapping to a negative value.
                if (count < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                averageLatency += (double) ((Number) reading).longValue();
            }
            // No readings gives NaN, which the int cast below turns into 0; for example, readings
            // 200, 220 and 180 give 600 / 3 = 200.
            if (count == 0) {
                averageLatency = Double.NaN;
            } else {
                averageLatency /= (double) count;
            }
            calibrationActivity.runOnUiThread(new LatencyReportRunnable(calibrationActivity, (int) averageLatency));
        } catch (Throwable thrown) {
            // Checked exceptions, such as InterruptedException from sleep or await, leave run()
            // through rethrow without being wrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * Rethrows any throwable, checked ones included, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
