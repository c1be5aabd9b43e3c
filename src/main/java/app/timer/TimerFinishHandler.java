package app.timer;

import app.recording.TimerFinishListener;
import logging.AppLogger;

/**
 * Called when the maximum recording time has run out. The camera stops the take itself at its
 * videoMaxDuration, so this only logs.
 */
public final class TimerFinishHandler implements TimerFinishListener {
    @Override
    public void onTimerFinish() {
        // Only a log call, so repeated or late calls leave the recording unchanged.
        AppLogger.Companion.debug("Maximum recording duration reached");
    }
}
