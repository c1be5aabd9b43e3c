/*
 * Deferred Koin lookup. It stores a Java class, a qualifier and a parameter supplier, and each
 * invoke converts the class to a KClass and asks the root scope of the Koin held in KoinHolder for
 * an instance. If called before KoinHolder.koin is set, it throws IllegalStateException.
 */
package koin.lazy;

import common.Intrinsics;
import common.KoinHolder;

import core.Koin;

import functions.Function0;

import mapping.ClassMapping;

import parameter.ParametersHolder;

import qualifier.Qualifier;

import reflect.KClass;

import runtime.Lambda;

public final class KoinLazyInstance extends Lambda<Object> implements Function0<Object> {
    public final Class<?> $clazz;
    public final Qualifier $qualifier;
    public final Function0<ParametersHolder> $parameters;

    @Override
    public final Object invoke() {
        Class<?> clazz = this.$clazz;
        Qualifier qualifier = this.$qualifier;
        Function0<ParametersHolder> parameters = this.$parameters;
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        KClass kClass = ClassMapping.getKotlinClass(clazz);
        // Read on every invoke, not at construction, so an instance created before Koin starts
        // still works once it has started.
        Koin koin = KoinHolder.koin;
        if (koin == null) {
            throw new IllegalStateException("KoinApplication has not been started".toString());
        }
        // Resolution always uses the root scope; the parameter supplier is passed through
        // unchanged.
        return koin.scopeRegistry.rootScope.get(kClass, qualifier, parameters);
    }

    public KoinLazyInstance(Class<?> clazz, Qualifier qualifier, Function0<? extends ParametersHolder> parameters) {
        this.$clazz = clazz;
        this.$qualifier = qualifier;
        this.$parameters = (Function0<ParametersHolder>) parameters;
        // Arity 0: invoke takes no arguments and uses only the stored fields.
        super(0);
    }
}
