/*
 * Measures the time since a recorded start, stores it plus a fixed 10 ms as the activity's
 * latency, then starts the metronome.
 */
package app.recording;

import com.rentatec.record.RecordActivity;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class ElapsedTimeRunnable implements Runnable {
    public final RecordActivity activity;

    public final long startNanos;

    public ElapsedTimeRunnable(long startNanos, RecordActivity recordActivity) {
        this.startNanos = startNanos;
        this.activity = recordActivity;
    }

    @Override
    public final void run() {
        long start = this.startNanos;
        RecordActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // For example 250.7 ms elapsed truncates to 250 in toMillis, and adding 10 stores 260.
        long nanoTime = System.nanoTime() - start;
        long millis = Duration.ofMillis(10L).toMillis();
        activity.latencyMs.set(TimeUnit.NANOSECONDS.toMillis(nanoTime) + millis);
        // Latency is stored before startMetronome is called.
        activity.startMetronome();
    }
}
