package app.login;

import androidx.fragment.app.p_2;

import functions.Producer;
import runtime.Lambda;

/**
 * Returns the fragment it was built with, used as the view model owner.
 */
public final class OwnerProvider extends Lambda implements Producer {
    public final p_2 $this_viewModels;

    public OwnerProvider(p_2 fragment) {
        super(0);
        this.$this_viewModels = fragment;
    }

    @Override
    public final p_2 produce() {
        return this.$this_viewModels;
    }
}
