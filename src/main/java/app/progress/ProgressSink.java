/*
 * Target for progress updates: a current value and the maximum it runs to.
 */
package app.progress;

public interface ProgressSink {
    void setProgress(final int progress);

    void setMax(final int max);
}
