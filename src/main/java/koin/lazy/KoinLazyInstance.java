package koin.lazy;

import kotlin.jvm.internal.Intrinsics;
import org.koin.core.context.GlobalContext;

import org.koin.core.Koin;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.JvmClassMappingKt;

import org.koin.core.parameter.ParametersHolder;

import org.koin.core.qualifier.Qualifier;

import kotlin.reflect.KClass;

import kotlin.jvm.internal.Lambda;

/**
 * Resolves a dependency from the root scope each time it is invoked, so the container must be
 * started before the first call rather than when this object is built.
 */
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
        KClass kClass = JvmClassMappingKt.getKotlinClass(clazz);
        Koin koin = GlobalContext.INSTANCE.getOrNull();
        // Fails fast when the global container is absent, instead of dereferencing a null
        // registry.
        if (koin == null) {
            throw new IllegalStateException("KoinApplication has not been started".toString());
        }
        return koin.getScopeRegistry().getRootScope().get(kClass, qualifier, parameters);
    }

    public KoinLazyInstance(Class<?> clazz, Qualifier qualifier, Function0<? extends ParametersHolder> parameters) {
        super(0);
        this.$clazz = clazz;
        this.$qualifier = qualifier;
        this.$parameters = (Function0<ParametersHolder>) parameters;
    }
}
