package app.login;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.t0_2;

import functions.Producer;
import runtime.Lambda;

/**
 * Supplies the activity's default view model factory on demand.
 */
public final class DefaultFactoryProvider extends Lambda implements Producer {
    public final ComponentActivity $this_viewModels;

    public DefaultFactoryProvider(ComponentActivity componentActivity) {
        super(0);
        this.$this_viewModels = componentActivity;
    }

    @Override
    public final t0_2 produce() {
        t0_2 factory = this.$this_viewModels.l();
        return factory;
    }
}
