package app.completed;

import java.util.Locale;

/**
 * The processing status of a recording, kept as the int its rows and callers carry: 1 ready to
 * process, 2 failed (needs repair), 3 processing complete; 0 stands for no status.
 */
public final class RecordingStatus {
    public static final int READY = 1;
    public static final int FAILED = 2;
    public static final int COMPLETE = 3;

    private static final String[] NAMES = {"READY", "FAILED", "COMPLETE"};

    private RecordingStatus() {
    }

    /** The status name; throws for a value that is no status. */
    public static String describe(int status) {
        // 0, the null status, is rejected here too.
        if (status < READY || status > COMPLETE) {
            throw new IllegalArgumentException("No recording status " + status);
        }
        // Statuses start at 1 and NAMES at 0, so COMPLETE (3) reads NAMES[2].
        return NAMES[status - 1];
    }

    /** The status of the given name, in any case; throws for a name that is no status. */
    public static int valueOf(String name) {
        // Locale.ROOT keeps the match independent of the device locale, so "failed" still finds
        // FAILED under a Turkish locale.
        String upper = name.toUpperCase(Locale.ROOT);
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(upper)) {
                return i + 1;
            }
        }
        throw new IllegalArgumentException("No recording status " + name);
    }

    public static int hashOf(int status) {
        // Hashes by name, so it throws for any value that is no status, including 0.
        return describe(status).hashCode();
    }

    /** The non-null check of a status parameter: 0 is the null status. */
    public static void checkNotNull(int status, String paramName) {
        if (status == 0) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }
}
