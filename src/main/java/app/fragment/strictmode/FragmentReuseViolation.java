package app.fragment.strictmode;

import androidx.fragment.app.Fragment;

/**
 * StrictMode violation that occurs when reusing an existing fragment ID.
 */
public final class FragmentReuseViolation extends FragmentViolation {

    /**
     * previousFragmentId only goes into the message and is not stored.
     */
    public FragmentReuseViolation(Fragment fragment,
                                  String previousFragmentId) {
        super(fragment, "Attempting to reuse fragment " + fragment + " with previous ID "
                + previousFragmentId);
    }
}
