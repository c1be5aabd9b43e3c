package app.recording;

import java.time.Duration;

/**
 * The longest recording a project allows, stored with the project by name. Durations over thirty
 * seconds are for subscribers.
 */
public enum RecordDuration {
    THIRTY_SECONDS(Duration.ofSeconds(30L), "30 seconds"),
    ONE_MINUTE(Duration.ofMinutes(1L), "1 minute"),
    TWO_MINUTES(Duration.ofMinutes(2L), "2 minutes");

    public static final Companion Companion = new Companion();

    public final Duration duration;
    private final String label;

    RecordDuration(Duration duration, String label) {
        this.duration = duration;
        this.label = label;
    }

    /**
     * The label is for display only. Projects store the constant's name, so renaming a constant
     * changes what is stored.
     */
    @Override
    public String toString() {
        return label;
    }

    public static final class Companion {
        /** A time as minutes and seconds, for example 75 s as "1:15". */
        public String format(Duration duration) {
            // getSeconds drops any fraction, so 1.9 s shows as "0:01". Minutes are not capped at
            // 59, so 3700 s is "61:40".
            long seconds = duration.getSeconds();
            return String.format(java.util.Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
        }
    }
}
