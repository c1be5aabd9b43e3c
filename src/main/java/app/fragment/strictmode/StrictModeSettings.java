package app.fragment.strictmode;

/**
 * Fragment strict-mode settings: a policy holds the listener that violations are handed to.
 */
public final class StrictModeSettings {

    private StrictModeSettings() {
    }

    public interface OnViolationListener {
        void onViolation(FragmentViolation violation);
    }

    public static final class Policy {
        /**
         * Fixed at construction: the policy hands every violation to this one listener.
         */
        public final OnViolationListener listener;

        public Policy(OnViolationListener listener) {
            this.listener = listener;
        }
    }
}
