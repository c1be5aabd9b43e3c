package viewnames;

import state.RecordStates;

/**
 * The name of the flipper view shown for a record state.
 */
public final class ViewNames {
    private ViewNames() {
    }

    public static String nameOf(int state) {
        // Delegates to RecordStates.nameOf, so it throws for a state outside 1 to 6.
        return RecordStates.nameOf(state);
    }
}
