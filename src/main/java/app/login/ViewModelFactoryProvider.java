package app.login;

import androidx.fragment.app.p_2;
import androidx.lifecycle.o;
import androidx.lifecycle.t0_2;

import functions.Producer;
import runtime.Lambda;

/**
 * Chooses a factory from the owner when it offers one.
 */
public final class ViewModelFactoryProvider extends Lambda implements Producer {
    public final p_2 $this_viewModels;
    public final Producer $ownerProducer;

    public ViewModelFactoryProvider(Producer ownerProducer, p_2 fragment) {
        super(0);
        this.$ownerProducer = ownerProducer;
        this.$this_viewModels = fragment;
    }

    @Override
    public final t0_2 produce() {
        t0_2 factory;
        Object owner = this.$ownerProducer.produce();
        // Owners of other types fall through to the fragment's own factory.
        o factoryOwner = owner instanceof o ? (o) owner : null;
        // A null factory from the owner also falls back to the fragment's factory.
        if (factoryOwner == null || (factory = factoryOwner.l()) == null) {
            factory = this.$this_viewModels.l();
        }
        return factory;
    }
}
