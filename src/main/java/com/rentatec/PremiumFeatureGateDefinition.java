/*
 * A Koin definition for PremiumFeatureGate. Each call checks that its scope and parameter holder
 * are not null, then builds the gate with no arguments. PublishViewModelDefinition resolves this
 * type by class to build its view model.
 */
package com.rentatec;

import app.subscription.PremiumFeatureGate;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/** Koin definition of the premium gate: one for the app, its billing client made on first use. */
public final class PremiumFeatureGateDefinition extends Lambda implements Function2 {
    /**
     * The function captures nothing, so one shared instance of it is enough.
     */
    public static final PremiumFeatureGateDefinition INSTANCE = new PremiumFeatureGateDefinition();

    @Override
    public Object invoke(Object scope, Object parameters) {
        Scope single = (Scope) scope;
        ParametersHolder it = (ParametersHolder) parameters;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // A new gate on each invocation, built without resolving anything from the scope.
        return new PremiumFeatureGate();
    }

    public PremiumFeatureGateDefinition() {
        super(2);
    }
}
