package factory;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;

/**
 * Koin's `single` registration as the app module inlines it: a single-instance factory for the
 * definition, mapped in the module under its index key.
 */
public final class SingleFactories {
    private SingleFactories() {
    }

    public static SingleInstanceFactory create(BeanDefinition definition, Module module, String key, boolean allowOverride) {
        SingleInstanceFactory factory = new SingleInstanceFactory(definition);
        // With allowOverride false, a key already mapped in the module makes Koin report an
        // override error.
        module.saveMapping(key, factory, allowOverride);
        return factory;
    }
}
