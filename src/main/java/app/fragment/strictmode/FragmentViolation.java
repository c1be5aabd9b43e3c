package app.fragment.strictmode;

import androidx.fragment.app.Fragment;

/**
 * Parent class for all fragment strict mode violations.
 */
public abstract class FragmentViolation extends RuntimeException {

    /**
     * Unchecked, so it can be thrown anywhere without a throws clause.
     */
    public final Fragment fragment;

    public FragmentViolation(Fragment fragment, String message) {
        super(message);
        this.fragment = fragment;
    }
}
