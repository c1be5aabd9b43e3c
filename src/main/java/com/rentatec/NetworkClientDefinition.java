/*
 * A Koin definition that builds a NetworkClient from the MainApplication captured at construction.
 * UserApiClientDefinition resolves this type and takes its retrofit field.
 */
package com.rentatec;

import network.NetworkClient;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class NetworkClientDefinition extends Lambda implements Function2 {
    /**
     * Captured when the definition is created; every NetworkClient built here gets this same
     * application.
     */
    public final MainApplication $application;

    @Override
    public Object invoke(Object scope, Object parameters) {
        Scope single = (Scope) scope;
        ParametersHolder it = (ParametersHolder) parameters;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // A new client on each call; only the captured application is passed in, and nothing comes
        // from the scope.
        return new NetworkClient(this.$application);
    }

    public NetworkClientDefinition(MainApplication application) {
        super(2);
        this.$application = application;
    }
}
