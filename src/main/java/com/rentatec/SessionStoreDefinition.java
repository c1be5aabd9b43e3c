/*
 * Koin definition function that ignores its scope and parameters and returns a new
 * RecordingConverter each time; ServiceCompositeDefinition fetches it as the repository's first
 * argument.
 */
package com.rentatec;

import kotlin.jvm.internal.Intrinsics;

import app.completed.RecordingConverter;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;

public final class SessionStoreDefinition extends Lambda implements Function2 {
    public static final SessionStoreDefinition INSTANCE = new SessionStoreDefinition();

    @Override
    public Object invoke(Object scope, Object parameters) {
        Scope single = (Scope) scope;
        ParametersHolder it = (ParametersHolder) parameters;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        // A null argument fails at once, with a message naming it.
        Intrinsics.checkNotNullParameter(it, "it");
        return new RecordingConverter();
    }

    public SessionStoreDefinition() {
        super(2);
    }
}
