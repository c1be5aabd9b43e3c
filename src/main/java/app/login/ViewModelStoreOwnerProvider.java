package app.login;

import androidx.lifecycle.x0;
import androidx.lifecycle.y0_2;

import functions.Producer;
import runtime.Lambda;

/**
 * The owner producer's result is cast, so it must return an object of that type or the cast fails.
 */
public final class ViewModelStoreOwnerProvider extends Lambda implements Producer {
    public final Producer $ownerProducer;

    public ViewModelStoreOwnerProvider(Producer ownerProducer) {
        super(0);
        this.$ownerProducer = ownerProducer;
    }

    @Override
    public final x0 produce() {
        x0 store = ((y0_2) this.$ownerProducer.produce()).q();
        return store;
    }
}
