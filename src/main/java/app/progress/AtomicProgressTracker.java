/*
 * Stores the latest progress and maximum in atomic integers so another thread can read them; each
 * call simply overwrites the previous value.
 */
package app.progress;

import java.util.concurrent.atomic.AtomicInteger;

public final class AtomicProgressTracker implements ProgressSink {
    public final AtomicInteger maxProgress = new AtomicInteger(0);
    public final AtomicInteger progress = new AtomicInteger(0);

    @Override
    public void setProgress(final int value) {
        progress.set(value);
    }

    @Override
    public void setMax(final int max) {
        maxProgress.set(max);
    }
}
