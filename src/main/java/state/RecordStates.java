package state;

/**
 * The record screen's states (an int each, as the screen stores them), in the order of the
 * controls flipper's children: 1 idle, 2 loading, 3 camera preview, 4 recording, 5 playback of
 * the recorded frames, 6 edit.
 */
public final class RecordStates {
    public static final int IDLE = 1;
    public static final int LOADING = 2;
    public static final int PREVIEW = 3;
    public static final int RECORDING = 4;
    public static final int PLAYBACK = 5;
    public static final int EDIT = 6;

    /**
     * Indexed by state - 1, so the order must follow the constants above.
     */
    private static final String[] NAMES = {"IDLE", "LOADING", "PREVIEW", "RECORDING", "PLAYBACK", "EDIT"};

    private RecordStates() {
    }

    /**
     * A new array on each call, so callers may change it.
     */
    public static int[] values() {
        return new int[]{IDLE, LOADING, PREVIEW, RECORDING, PLAYBACK, EDIT};
    }

    public static String nameOf(int state) {
        // Anything outside 1 to 6 throws rather than reading past the array.
        if (state < IDLE || state > EDIT) {
            throw new IllegalArgumentException("No record state " + state);
        }
        return NAMES[state - 1];
    }
}
