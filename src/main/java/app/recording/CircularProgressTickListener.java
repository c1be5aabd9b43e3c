/*
 * Shows the countdown's remaining time on a CircularProgressBar, both as a formatted title and as
 * the bar's progress.
 */
package app.recording;

import com.rentatec.custom_components.CircularProgressBar;

import java.time.Duration;

public final class CircularProgressTickListener implements SecondTickListener {
    public final CircularProgressBar progressBar;

    public CircularProgressTickListener(CircularProgressBar bar) {
        this.progressBar = bar;
    }

    @Override
    public void onSecondTick(long remainingInMs) {
        RecordDuration.Companion recordDuration = RecordDuration.Companion;
        // RecordingCountDownTimer passes whole seconds, so ofSeconds reads the value as given; for
        // example 45 becomes 45 seconds for RecordDuration.format.
        Duration duration = Duration.ofSeconds(remainingInMs);
        String readableDuration = recordDuration.format(duration);
        progressBar.setTitle(readableDuration);
        // The same second count becomes the progress value, with animation.
        progressBar.setProgress((int) remainingInMs, true);
    }
}
