/*
 * A Koin definition that hands back an AppDatabase built elsewhere. The constructor captures the
 * instance, and each call returns it after checking that the scope and the parameter holder are
 * not null.
 */
package com.rentatec;

import com.rentatec.database.AppDatabase;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class DatabaseDefinition extends Lambda implements Function2 {
    /**
     * Invoking this definition never builds a database; every call returns this same object.
     */
    public final AppDatabase $database;

    @Override
    public Object invoke(Object scope, Object parameters) {
        Scope single = (Scope) scope;
        ParametersHolder it = (ParametersHolder) parameters;
        // Fails at once, naming the parameter, if a null scope or parameter holder is passed.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return this.$database;
    }

    public DatabaseDefinition(AppDatabase database) {
        super(2);
        this.$database = database;
    }
}
