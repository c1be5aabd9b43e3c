package app.completed;

import androidx.fragment.app.Fragment;

/**
 * Supplies the fragment itself as the owner of the ViewModel store.
 */
public final class FragmentProvider extends kc.h_2 implements jc.a_2 {
    public final Fragment fragment;

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object e() {
        return fragment;
    }
}
