package app.recording;

import java.time.Duration;

/**
 * The longest recording a project allows, stored with the project by name. Only the constant the
 * data layer and its tests use is written here; the recording screens add the others they list.
 */
public enum RecordDuration {
    THIRTY_SECONDS(Duration.ofSeconds(30L));

    public final Duration duration;

    RecordDuration(Duration duration) {
        this.duration = duration;
    }
}
