/*
 * A Koin definition that builds an FfmpegRunner. It checks that its scope and parameter holder are
 * not null, and it needs nothing from the scope.
 */
package com.rentatec;

import app.completed.FfmpegRunner;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class FfmpegCommandsDefinition extends Lambda implements Function2 {
    /**
     * The function has no state, so this one shared copy serves every use.
     */
    public static final FfmpegCommandsDefinition INSTANCE = new FfmpegCommandsDefinition();

    @Override
    public Object invoke(Object scope, Object parameters) {
        Scope single = (Scope) scope;
        ParametersHolder it = (ParametersHolder) parameters;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Every invocation makes a new runner; the scope is checked but never queried.
        return new FfmpegRunner();
    }

    public FfmpegCommandsDefinition() {
        super(2);
    }
}
