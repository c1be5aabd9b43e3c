package app.transcode;

import com.rentatec.transcode.frame_video.TrimStartLatency;

import progress.ProgressReporter;

/**
 * Reports the latency trim's progress as the TrimStartLatency worker's "Progress".
 */
public final class TrimProgressListener extends ProgressReporter {
    public TrimProgressListener(TrimStartLatency worker) {
        // Progress goes to the worker passed here, so use one listener per worker.
        super(worker);
    }
}
