package state;

/**
 * A record state's position among the controls flipper's children.
 */
public final class FlipperState {
    private FlipperState() {
    }

    public static int toIndex(int state) {
        // States start at 1 and children at 0, so PREVIEW (3) is child 2.
        return state - 1;
    }
}
