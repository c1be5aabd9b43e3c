/*
 * A Koin definition that builds a ProjectRepository from two values it resolves by type from the
 * calling scope: a ProjectDao and a ProjectMapper. It runs the usual null checks on the scope and
 * parameter holder first. ProjectServiceDefinition resolves this repository in turn.
 */
package com.rentatec;

import app.project.ProjectDao;
import app.project.ProjectMapper;
import app.project.ProjectRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ProjectRepositoryDefinition extends Lambda implements Function2 {
    /**
     * The function captures nothing, so one instance serves every use.
     */
    public static final ProjectRepositoryDefinition INSTANCE = new ProjectRepositoryDefinition();

    @Override
    public Object invoke(Object scope, Object parameters) {
        Scope single = (Scope) scope;
        ParametersHolder it = (ParametersHolder) parameters;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The lookups use only the class, with no qualifier and no parameters. The DAO is resolved
        // before the mapper, and if either type has no definition, resolution fails and no
        // repository is built.
        return new ProjectRepository(((ProjectDao) single.get(Reflection.getOrCreateKotlinClass(ProjectDao.class), null, null)), ((ProjectMapper) single.get(Reflection.getOrCreateKotlinClass(ProjectMapper.class), null, null)));
    }

    public ProjectRepositoryDefinition() {
        super(2);
    }
}
