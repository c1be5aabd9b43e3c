/*
 * Koin definition that returns the project DAO from the Room database captured at construction, so
 * the ProjectDao singleton is whatever that database's projectDao() yields.
 */
package com.rentatec;

import com.rentatec.database.AppDatabase;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;

public final class DaoProviderDefinition extends Lambda implements Function2 {
    /**
     * Set once by the constructor; AppModuleBlock passes the database built in
     * MainApplication.onCreate.
     */
    public final AppDatabase $database;

    @Override
    public Object invoke(Object scope, Object parameters) {
        Scope single = (Scope) scope;
        ParametersHolder it = (ParametersHolder) parameters;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return this.$database.projectDao();
    }

    public DaoProviderDefinition(AppDatabase appDatabase) {
        super(2);
        this.$database = appDatabase;
    }
}
