/*
 * A Koin definition that returns a new ProjectFileStore once its scope and parameter holder pass
 * the null checks. It builds the same type as ProjectFileStoreDefinition.
 */
package com.rentatec;

import app.project.ProjectFileStore;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class FileManagerDefinition extends Lambda implements Function2 {
    /**
     * There are no captured values, so one shared instance of the function is enough.
     */
    public static final FileManagerDefinition INSTANCE = new FileManagerDefinition();

    @Override
    public Object invoke(Object scope, Object parameters) {
        Scope single = (Scope) scope;
        ParametersHolder it = (ParametersHolder) parameters;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // No constructor arguments, so nothing is resolved from the scope.
        return new ProjectFileStore();
    }

    public FileManagerDefinition() {
        super(2);
    }
}
