package app.database;

import java.time.Instant;
import java.util.Locale;

import app.completed.RecordingStatus;
import app.project.ProjectStatus;

/**
 * Column conversions of the app's tables: statuses are stored as their lower-case names, instants
 * as epoch milliseconds.
 */
public final class Converters {
    private Converters() {
    }

    public static String fromProjectStatus(ProjectStatus status) {
        // Stored as the lower-case name, so DRAFT becomes "draft".
        return status.name().toLowerCase(Locale.ROOT);
    }

    /** A NULL column gives 0, the null status. */
    public static int toProcessingStatus(String value) {
        // Any other text throws IllegalArgumentException from RecordingStatus.valueOf, which
        // matches in any case.
        return value == null ? 0 : RecordingStatus.valueOf(value);
    }

    public static Instant toInstant(long value) {
        return Instant.ofEpochMilli(value);
    }

    public static long fromInstant(Instant value) {
        return value.toEpochMilli();
    }
}
