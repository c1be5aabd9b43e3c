/*
 * Koin definition function that ignores its scope and parameters and returns a new RecordingMapper
 * each time; AppModuleBlock registers it under the RecordingMapper key.
 */
package com.rentatec;

import kotlin.jvm.internal.Intrinsics;

import app.completed.RecordingMapper;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;

public final class LocalStoreDefinition extends Lambda implements Function2 {
    public static final LocalStoreDefinition INSTANCE = new LocalStoreDefinition();

    @Override
    public Object invoke(Object scope, Object parameters) {
        Scope single = (Scope) scope;
        ParametersHolder it = (ParametersHolder) parameters;
        // A null argument fails at once, with a message naming it.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new RecordingMapper();
    }

    public LocalStoreDefinition() {
        super(2);
    }
}
