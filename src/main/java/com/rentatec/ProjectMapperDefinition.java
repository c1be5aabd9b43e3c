/*
 * A Koin definition that builds a ProjectMapper after checking that its scope and parameter holder
 * are not null. ProjectRepositoryDefinition resolves this type for the repository it builds.
 */
package com.rentatec;

import app.project.ProjectMapper;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ProjectMapperDefinition extends Lambda implements Function2 {
    /**
     * The function has no captured state, so one shared instance suffices.
     */
    public static final ProjectMapperDefinition INSTANCE = new ProjectMapperDefinition();

    @Override
    public Object invoke(Object scope, Object parameters) {
        Scope single = (Scope) scope;
        ParametersHolder it = (ParametersHolder) parameters;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // A new mapper on each call; nothing is read from the scope.
        return new ProjectMapper();
    }

    public ProjectMapperDefinition() {
        super(2);
    }
}
