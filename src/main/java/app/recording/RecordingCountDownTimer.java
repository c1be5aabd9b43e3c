package app.recording;

import android.os.CountDownTimer;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicLong;

import logging.AppLogger;

/**
 * Countdown timer responsible for enforcing the maximum recording duration.
 *
 * Tracks elapsed recording time and forwards tick updates via SecondTickListener.
 * When the full duration elapses, notifies finishListener.
 */
public final class RecordingCountDownTimer extends CountDownTimer {
    public static final RecordingCountDownTimer Companion = null;
    public static final Duration MIN_DURATION = Duration.ofSeconds(5L);
    public final Duration maxDuration;
    public final SecondTickListener tickListener;
    public final TimerFinishListener finishListener;
    public final AtomicLong elapsedMillis;

    /**
     * @param duration maximum allowed recording duration
     * @param tickListener callback invoked once per second with remaining time
     * @param finishListener callback invoked when recording time expires
     */
    public RecordingCountDownTimer(
            Duration duration,
            SecondTickListener tickListener,
            TimerFinishListener finishListener
    ) {
        // Ticks every 1000 ms for the whole duration.
        super(duration.toMillis(), 1000L);
        this.maxDuration = duration;
        this.tickListener = tickListener;
        this.finishListener = finishListener;
        this.elapsedMillis = new AtomicLong();
    }

    @Override
    public void onFinish() {
        AppLogger.Companion.debug("onFinish recording duration count down timer");
        finishListener.onTimerFinish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division rounds down. For example, 12500 ms left gives 12 s.
        long seconds = millisUntilFinished / 1000L;
        // For example, a 31 s timer with 12500 ms left gives 18500 ms elapsed. It is stored
        // atomically so other threads can read it.
        long elapsed = maxDuration.toMillis() - millisUntilFinished;
        elapsedMillis.set(elapsed);
        tickListener.onSecondTick(seconds);
    }
}
