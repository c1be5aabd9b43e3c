/*
 * Koin definition that builds a VideoRecordingRepository. It resolves a RecordingConverter, a
 * VideoRecordingMapper and a VideoRecordingDao from the scope it is given and passes them to the
 * constructor in that order. Because the lookups happen inside invoke, they run only when the
 * repository instance is built.
 */
package com.rentatec;

import kotlin.jvm.internal.Intrinsics;

import app.completed.RecordingConverter;
import app.completed.VideoRecordingDao;
import app.completed.VideoRecordingMapper;
import app.completed.VideoRecordingRepository;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class ServiceCompositeDefinition extends Lambda implements Function2 {
    public static final ServiceCompositeDefinition INSTANCE = new ServiceCompositeDefinition();

    @Override
    public Object invoke(Object scope, Object parameters) {
        Scope single = (Scope) scope;
        ParametersHolder it = (ParametersHolder) parameters;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Each lookup is by type alone, with no qualifier and no parameters; if any type is not
        // registered, the lookup fails and no repository is built.
        RecordingConverter clientMapper = (RecordingConverter) single.get(Reflection.getOrCreateKotlinClass(RecordingConverter.class), null, null);
        VideoRecordingMapper domainMapper = (VideoRecordingMapper) single.get(Reflection.getOrCreateKotlinClass(VideoRecordingMapper.class), null, null);
        // The DAO is fetched last, inline, as the third constructor argument.
        return new VideoRecordingRepository(clientMapper, domainMapper, (VideoRecordingDao) single.get(Reflection.getOrCreateKotlinClass(VideoRecordingDao.class), null, null));
    }

    public ServiceCompositeDefinition() {
        super(2);
    }
}
