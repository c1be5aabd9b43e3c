/*
 * A Koin definition that builds a PublishViewModel around the PremiumFeatureGate resolved from the
 * calling scope. The view model then runs its ad task through that gate's premium check.
 */
package com.rentatec;

import app.subscription.PremiumFeatureGate;
import app.subscription.PublishViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class PublishViewModelDefinition extends Lambda implements Function2 {
    /**
     * The function captures nothing, so this one instance is reused.
     */
    public static final PublishViewModelDefinition INSTANCE = new PublishViewModelDefinition();

    @Override
    public Object invoke(Object scope, Object parameters) {
        Scope single = (Scope) scope;
        ParametersHolder it = (ParametersHolder) parameters;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The gate is looked up by class with no qualifier or parameters. Whether view models
        // share one gate depends on how the gate's definition is registered.
        return new PublishViewModel(((PremiumFeatureGate) single.get(Reflection.getOrCreateKotlinClass(PremiumFeatureGate.class), null, null)));
    }

    public PublishViewModelDefinition() {
        super(2);
    }
}
