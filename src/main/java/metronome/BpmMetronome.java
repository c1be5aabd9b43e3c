/*
 * Calls the base class's click on a single-thread scheduler every 60000/bpm milliseconds. Start,
 * isRunning and close lock the instance, so at most one scheduler is created, and close stops it.
 */
package metronome;

import android.content.Context;

import com.rentatec.R;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A metronome clicking {@code bpm} times a minute, for example every 500 ms at 120 BPM.
 */
public class BpmMetronome extends Metronome {
    public final int bpm;
    private ScheduledExecutorService clock;

    public BpmMetronome(Context context, int bpm) {
        super(context, R.raw.metronome_click);
        this.bpm = bpm;
    }

    public long intervalMillis() {
        // Integer division: a bpm of 0 throws ArithmeticException, and above 60000 the period is
        // 0, which scheduleAtFixedRate rejects.
        return 60_000L / bpm;
    }

    @Override
    public synchronized void start() {
        // A second start does nothing, even after close, because the shut-down scheduler stays in
        // the field.
        if (clock == null) {
            clock = Executors.newSingleThreadScheduledExecutor();
            clock.scheduleAtFixedRate(this::click, 0L, intervalMillis(), TimeUnit.MILLISECONDS);
        }
    }

    public synchronized boolean isRunning() {
        return clock != null && !clock.isShutdown();
    }

    @Override
    public synchronized void close() {
        if (clock != null) {
            clock.shutdownNow();
        }
        super.close();
    }
}
