/*
 * Koin definition function that assembles a UserRepository from five collaborators resolved out of
 * the calling scope, plus a fixed Duration. It first rejects a null scope or parameter holder.
 */
package com.rentatec;

import app.user.DbUserMapper;
import app.user.UserApiClient;
import app.user.UserDao;
import app.user.UserDtoMapper;
import app.user.UserRepository;
import app.user.UserToDbUserMapper;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class UserRepositoryDefinition extends Lambda implements Function2 {
    public static final UserRepositoryDefinition INSTANCE = new UserRepositoryDefinition();

    @Override
    public Object invoke(Object scope, Object parameters) {
        Scope single = (Scope) scope;
        ParametersHolder it = (ParametersHolder) parameters;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Each get looks up a type with no qualifier and no parameters (the two nulls), so a type
        // without a definition makes resolution fail here. The Duration is always five minutes,
        // because the passed parameters are never read.
        return new UserRepository(((UserApiClient) single.get(Reflection.getOrCreateKotlinClass(UserApiClient.class), null, null)), ((UserDao) single.get(Reflection.getOrCreateKotlinClass(UserDao.class), null, null)), ((UserDtoMapper) single.get(Reflection.getOrCreateKotlinClass(UserDtoMapper.class), null, null)), ((DbUserMapper) single.get(Reflection.getOrCreateKotlinClass(DbUserMapper.class), null, null)), ((UserToDbUserMapper) single.get(Reflection.getOrCreateKotlinClass(UserToDbUserMapper.class), null, null)), java.time.Duration.ofMinutes(5));
    }

    public UserRepositoryDefinition() {
        super(2);
    }
}
