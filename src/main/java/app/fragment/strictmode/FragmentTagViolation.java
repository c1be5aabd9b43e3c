package app.fragment.strictmode;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * StrictMode violation that occurs when using a fragment in a <fragment> tag.
 */
public final class FragmentTagViolation extends FragmentViolation {

    /**
     * The container is stored for handlers to inspect, besides being printed in the message.
     */
    public final ViewGroup container;

    public FragmentTagViolation(Fragment fragment,
                                ViewGroup container) {
        super(fragment, "Attempting to use <fragment> tag to add fragment " + fragment
                + " to container " + container);
        this.container = container;
    }
}
