package app.fragment.strictmode;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * StrictMode violation that occurs when using a non-FragmentContainerView container with a fragment.
 */
public final class FragmentContainerViolation extends FragmentViolation {

    /**
     * The container that is not a FragmentContainerView, kept for handlers as well as in the
     * message.
     */
    public final ViewGroup container;

    public FragmentContainerViolation(Fragment fragment,
                                      ViewGroup container) {
        super(fragment, "Attempting to add fragment " + fragment + " to container "
                + container + " which is not a FragmentContainerView");
        this.container = container;
    }
}
