/*
 * A Koin definition function that ignores its scope and parameters and returns a
 * BackPressedDispatcher.
 */
package com.rentatec;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import navigation.BackPressedDispatcher;

/**
 * Makes the one BackPressedDispatcher the screens resolve through Koin.
 */
public final class BackPressedDispatcherDefinition extends Lambda implements Function2 {
    public static final BackPressedDispatcherDefinition INSTANCE = new BackPressedDispatcherDefinition();

    @Override
    public Object invoke(Object scope, Object parameters) {
        // Every call builds a new dispatcher, so screens share one only if the definition runs
        // once.
        return new BackPressedDispatcher();
    }

    public BackPressedDispatcherDefinition() {
        // Arity 2 matches the two arguments that invoke takes.
        super(2);
    }
}
