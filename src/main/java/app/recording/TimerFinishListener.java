package app.recording;

/** Told when RecordingCountDownTimer runs out. */
public interface TimerFinishListener {
    /**
     * TimerFinishHandler implements this and only logs.
     */
    void onTimerFinish();
}
