package app.privacy;

/**
 * Who may watch an uploaded video. The levels are known by int id (0 public, 1 unlisted,
 * 2 private), in the order the upload dialog lists them; the upload sends the level's name.
 */
public final class PrivacyLevels {
    private static final String[] NAMES = {"PUBLIC", "UNLISTED", "PRIVATE"};
    private static final String[] LABELS = {"Public", "Unlisted", "Private"};
    private static final String[] DESCRIPTIONS = {
            "Anyone can find and watch the video",
            "Only people with the link can watch the video",
            "Only you can watch the video"};

    private PrivacyLevels() {
    }

    /** The level ids, in dialog order. */
    public static int[] ids() {
        // A new array on each call, so a caller that changes it does not change the ids.
        return new int[] {0, 1, 2};
    }

    public static String name(int id) {
        // An id outside 0..2 throws ArrayIndexOutOfBoundsException; NAMES, LABELS and DESCRIPTIONS
        // share one order.
        return NAMES[id];
    }

    public static String label(int id) {
        return LABELS[id];
    }

    public static String description(int id) {
        return DESCRIPTIONS[id];
    }
}
