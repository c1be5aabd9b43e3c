/*
 * Sends progress to a circular progress bar, which is held both as a plain ProgressBar and as its
 * own type.
 */
package app.progress;

import android.widget.ProgressBar;

import com.rentatec.custom_components.CircularProgressBar;

public final class ProgressBarAdapter implements ProgressSink {
    public final ProgressBar progressBar;
    public final CircularProgressBar circularProgressBar;

    public ProgressBarAdapter(final CircularProgressBar circularProgressBar) {
        progressBar = circularProgressBar;
        this.circularProgressBar = circularProgressBar;
    }

    @Override
    public void setProgress(final int value) {
        progressBar.setProgress(value);
        // The title is a percentage of the bar's current max, e.g. 150 of 300 shows "50%", with
        // integer division rounding down.
        circularProgressBar.setTitle((value * 100 / circularProgressBar.getMax()) + "%");
    }

    @Override
    public void setMax(final int max) {
        progressBar.setMax(max);
    }
}
