package app.login;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.x0;

import functions.Producer;
import runtime.Lambda;

/**
 * Supplies the activity's view model store when the lazy view model first needs it.
 */
public final class ViewModelStoreProvider extends Lambda implements Producer {
    public final ComponentActivity $this_viewModels;

    public ViewModelStoreProvider(ComponentActivity componentActivity) {
        super(0);
        this.$this_viewModels = componentActivity;
    }

    @Override
    public final x0 produce() {
        x0 store = this.$this_viewModels.q();
        return store;
    }
}
