/*
 * A Koin definition that builds a UserApiClient. It resolves a NetworkClient from the calling
 * scope and passes on only that client's retrofit field. The NetworkClient itself comes from
 * NetworkClientDefinition, built from the application.
 */
package com.rentatec;

import app.user.UserApiClient;
import network.NetworkClient;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class UserApiClientDefinition extends Lambda implements Function2 {
    /**
     * The function has no captured state, so one shared instance suffices.
     */
    public static final UserApiClientDefinition INSTANCE = new UserApiClientDefinition();

    @Override
    public Object invoke(Object scope, Object parameters) {
        Scope single = (Scope) scope;
        ParametersHolder it = (ParametersHolder) parameters;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The network client is resolved by class alone; only its retrofit is handed to the API
        // client, and the NetworkClient itself is not kept.
        return new UserApiClient(((NetworkClient) single.get(Reflection.getOrCreateKotlinClass(NetworkClient.class), null, null)).retrofit);
    }

    public UserApiClientDefinition() {
        super(2);
    }
}
