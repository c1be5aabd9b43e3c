/*
 * Koin definition function that ignores its scope and parameters and returns a new DbUserMapper on
 * each invocation; AppModuleBlock registers it under the DbUserMapper key.
 */
package com.rentatec;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;

import app.user.DbUserMapper;

public final class ClientSingletonDefinition extends Lambda implements Function2 {
    public static final ClientSingletonDefinition INSTANCE = new ClientSingletonDefinition();

    @Override
    public Object invoke(Object scope, Object parameters) {
        Scope single = (Scope) scope;
        ParametersHolder it = (ParametersHolder) parameters;
        // Both arguments must be non-null; a null fails at once with a message naming it.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new DbUserMapper();
    }

    /**
     * Arity 2 matches the scope and parameters pair this definition receives.
     */
    public ClientSingletonDefinition() {
        super(2);
    }
}
