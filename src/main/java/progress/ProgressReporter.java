package progress;

import androidx.work.CoroutineWorker;
import androidx.work.Data;

import com.otaliastudios.transcoder.TranscoderListener;

/**
 * The Transcoder listener of a worker: reports the transcode's progress as the worker's
 * "Progress" value, 0 to 100.
 */
public class ProgressReporter implements TranscoderListener {
    public final CoroutineWorker worker;

    public ProgressReporter(CoroutineWorker worker) {
        this.worker = worker;
    }

    @Override
    public void onTranscodeProgress(double progress) {
        // Truncates, so 0.999 reports 99, and 100 appears only at exactly 1.0.
        worker.setProgressAsync(new Data.Builder().putInt("Progress", (int) (progress * 100)).build());
    }

    /**
     * Completion, cancel and failure post nothing, so the last reported value stays.
     */
    @Override
    public void onTranscodeCompleted(int successCode) {
    }

    @Override
    public void onTranscodeCanceled() {
    }

    @Override
    public void onTranscodeFailed(Throwable exception) {
    }
}
