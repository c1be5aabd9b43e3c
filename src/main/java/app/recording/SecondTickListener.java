package app.recording;

/* Interface for observing second-based ticks from the recording countdown timer. */
public interface SecondTickListener {

    /**
     * Called on each tick of the recording countdown timer.
     *
     * @param remainingSeconds number of whole seconds remaining in the recording
     */
    void onSecondTick(long remainingSeconds);
}
