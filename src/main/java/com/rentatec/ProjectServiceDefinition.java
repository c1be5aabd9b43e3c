/*
 * A Koin definition that builds a ProjectService around a ProjectRepository resolved from the
 * calling scope. That repository comes, through ProjectRepositoryDefinition, from a ProjectDao and
 * a ProjectMapper, so the chain needs all three registered.
 */
package com.rentatec;

import app.project.ProjectRepository;
import project.ProjectService;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ProjectServiceDefinition extends Lambda implements Function2 {
    /**
     * The function holds no state, so a single shared instance is enough.
     */
    public static final ProjectServiceDefinition INSTANCE = new ProjectServiceDefinition();

    @Override
    public Object invoke(Object scope, Object parameters) {
        Scope single = (Scope) scope;
        ParametersHolder it = (ParametersHolder) parameters;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Resolution is by class alone, with no qualifier or parameters. It fails if no
        // ProjectRepository definition is reachable from this scope.
        return new ProjectService(((ProjectRepository) single.get(Reflection.getOrCreateKotlinClass(ProjectRepository.class), null, null)));
    }

    public ProjectServiceDefinition() {
        super(2);
    }
}
