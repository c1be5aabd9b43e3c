/*
 * Fills the application's Koin module. For each service, mapper, DAO and view model type, it wraps
 * a definition function in a root-scope singleton BeanDefinition keyed by that class, indexes it
 * in the module through SingleFactories, and adds the factory to the eager list when the module is
 * created at start. Most definition functions are stateless INSTANCE objects. The DAO, database
 * and network client definitions are built with the AppDatabase or MainApplication held in this
 * block's fields. The definitions shown fetch their own dependencies inside their invoke, when an
 * instance is built, not while this block runs.
 */
package com.rentatec;

import com.rentatec.database.AppDatabase;

import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Intrinsics;

import app.completed.FfmpegCommands;
import app.completed.RecordingConverter;
import app.completed.RecordingMapper;
import app.completed.VideoRecordingDao;
import app.completed.VideoRecordingMapper;
import app.completed.VideoRecordingRepository;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;

import factory.SingleFactories;

import org.koin.core.instance.SingleInstanceFactory;

import kotlin.jvm.functions.Function1;

import org.koin.core.instance.InstanceFactory;

import org.koin.core.definition.BeanDefinitionKt;

import kotlin.Unit;

import org.koin.core.module.Module;

import network.NetworkClient;

import app.project.ProjectDao;
import app.project.ProjectFileStore;
import app.project.ProjectMapper;
import app.project.ProjectRepository;
import project.ProjectService;

import org.koin.core.qualifier.StringQualifier;

import org.koin.core.registry.ScopeRegistry;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.user.DbUserMapper;
import app.user.UserApiClient;
import app.user.UserDao;
import app.user.UserDtoMapper;
import app.user.UserRepository;
import app.user.UserToDbUserMapper;

import app.subscription.PremiumFeatureGate;
import app.subscription.PublishViewModel;

/**
 * Function1 with a single argument, the Module being filled; MainApplication hands an instance to
 * ModuleKt.module, which runs invoke on the new module.
 */
public final class AppModuleBlock extends Lambda implements Function1 {
    /**
     * Room database passed to the ProjectDao, VideoRecordingDao, UserDao and AppDatabase
     * definitions, so all of them start from the same database object.
     */
    public final AppDatabase $database;
    /**
     * Application passed only to the NetworkClient definition.
     */
    public final MainApplication $application;

    @Override
    public Object invoke(Object obj) {
        Module module = (Module) obj;
        // A null module fails here at once, with a message naming the receiver.
        Intrinsics.checkNotNullParameter(module, "$this$module");
        // Every registration below repeats one pattern: take a definition function, build a
        // root-scope BeanDefinition keyed by the primary class with no qualifier, create and index
        // its factory in the module, then queue it as eager if the module is created at start.
        FfmpegCommandsDefinition block = FfmpegCommandsDefinition.INSTANCE;
        Kind kind = Kind.Singleton;
        // Every definition is placed in the root scope, so one instance is shared
        // application-wide; the same qualifier also goes into each index key.
        StringQualifier scopeQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // No secondary types are bound, so each instance can be looked up only by its primary
        // class.
        EmptyList secondaryTypes = EmptyList.INSTANCE;
        BeanDefinition definition = new BeanDefinition<>(scopeQualifier, Reflection.getOrCreateKotlinClass(FfmpegCommands.class), null, block, kind, secondaryTypes);
        // The index key combines primary class, null qualifier and scope qualifier, so two
        // registrations of the same class produce the same key; the last argument is false on
        // every call except the second ProjectFileStore registration.
        SingleInstanceFactory factory = SingleFactories.create(definition, module, BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, scopeQualifier), false);
        // An eager factory is instantiated when Koin starts rather than on first lookup; when the
        // module is not created at start, nothing is added.
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(factory);
        }
        ProjectFileStoreDefinition block2 = ProjectFileStoreDefinition.INSTANCE;
        BeanDefinition definition2 = new BeanDefinition<>(scopeQualifier, Reflection.getOrCreateKotlinClass(ProjectFileStore.class), null, block2, kind, secondaryTypes);
        SingleInstanceFactory factory2 = SingleFactories.create(definition2, module, BeanDefinitionKt.indexKey(definition2.getPrimaryType(), null, scopeQualifier), false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(factory2);
        }
        ProjectMapperDefinition block3 = ProjectMapperDefinition.INSTANCE;
        BeanDefinition definition3 = new BeanDefinition<>(scopeQualifier, Reflection.getOrCreateKotlinClass(ProjectMapper.class), null, block3, kind, secondaryTypes);
        SingleInstanceFactory factory3 = SingleFactories.create(definition3, module, BeanDefinitionKt.indexKey(definition3.getPrimaryType(), null, scopeQualifier), false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(factory3);
        }
        ProjectRepositoryDefinition block4 = ProjectRepositoryDefinition.INSTANCE;
        BeanDefinition definition4 = new BeanDefinition<>(scopeQualifier, Reflection.getOrCreateKotlinClass(ProjectRepository.class), null, block4, kind, secondaryTypes);
        SingleInstanceFactory factory4 = SingleFactories.create(definition4, module, BeanDefinitionKt.indexKey(definition4.getPrimaryType(), null, scopeQualifier), false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(factory4);
        }
        ProjectServiceDefinition block5 = ProjectServiceDefinition.INSTANCE;
        BeanDefinition definition5 = new BeanDefinition<>(scopeQualifier, Reflection.getOrCreateKotlinClass(ProjectService.class), null, block5, kind, secondaryTypes);
        SingleInstanceFactory factory5 = SingleFactories.create(definition5, module, BeanDefinitionKt.indexKey(definition5.getPrimaryType(), null, scopeQualifier), false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(factory5);
        }
        UserApiClientDefinition block6 = UserApiClientDefinition.INSTANCE;
        BeanDefinition definition6 = new BeanDefinition<>(scopeQualifier, Reflection.getOrCreateKotlinClass(UserApiClient.class), null, block6, kind, secondaryTypes);
        SingleInstanceFactory factory6 = SingleFactories.create(definition6, module, BeanDefinitionKt.indexKey(definition6.getPrimaryType(), null, scopeQualifier), false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(factory6);
        }
        UserRepositoryDefinition block7 = UserRepositoryDefinition.INSTANCE;
        BeanDefinition definition7 = new BeanDefinition<>(scopeQualifier, Reflection.getOrCreateKotlinClass(UserRepository.class), null, block7, kind, secondaryTypes);
        SingleInstanceFactory factory7 = SingleFactories.create(definition7, module, BeanDefinitionKt.indexKey(definition7.getPrimaryType(), null, scopeQualifier), false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(factory7);
        }
        UserDtoMapperDefinition block8 = UserDtoMapperDefinition.INSTANCE;
        BeanDefinition definition8 = new BeanDefinition<>(scopeQualifier, Reflection.getOrCreateKotlinClass(UserDtoMapper.class), null, block8, kind, secondaryTypes);
        SingleInstanceFactory factory8 = SingleFactories.create(definition8, module, BeanDefinitionKt.indexKey(definition8.getPrimaryType(), null, scopeQualifier), false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(factory8);
        }
        UserToDbUserMapperDefinition block9 = UserToDbUserMapperDefinition.INSTANCE;
        BeanDefinition definition9 = new BeanDefinition<>(scopeQualifier, Reflection.getOrCreateKotlinClass(UserToDbUserMapper.class), null, block9, kind, secondaryTypes);
        SingleInstanceFactory factory9 = SingleFactories.create(definition9, module, BeanDefinitionKt.indexKey(definition9.getPrimaryType(), null, scopeQualifier), false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(factory9);
        }
        // ClientSingletonDefinition builds a DbUserMapper, and the result is keyed under
        // DbUserMapper.
        ClientSingletonDefinition block10 = ClientSingletonDefinition.INSTANCE;
        BeanDefinition definition10 = new BeanDefinition<>(scopeQualifier, Reflection.getOrCreateKotlinClass(DbUserMapper.class), null, block10, kind, secondaryTypes);
        SingleInstanceFactory factory10 = SingleFactories.create(definition10, module, BeanDefinitionKt.indexKey(definition10.getPrimaryType(), null, scopeQualifier), false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(factory10);
        }
        // ServiceCompositeDefinition builds VideoRecordingRepository from the RecordingConverter,
        // VideoRecordingMapper and VideoRecordingDao registered further down; those lookups happen
        // only when the repository is first built, so their later position here does not matter.
        ServiceCompositeDefinition block11 = ServiceCompositeDefinition.INSTANCE;
        BeanDefinition definition11 = new BeanDefinition<>(scopeQualifier, Reflection.getOrCreateKotlinClass(VideoRecordingRepository.class), null, block11, kind, secondaryTypes);
        SingleInstanceFactory factory11 = SingleFactories.create(definition11, module, BeanDefinitionKt.indexKey(definition11.getPrimaryType(), null, scopeQualifier), false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(factory11);
        }
        // LocalStoreDefinition returns a new RecordingMapper.
        LocalStoreDefinition block12 = LocalStoreDefinition.INSTANCE;
        BeanDefinition definition12 = new BeanDefinition<>(scopeQualifier, Reflection.getOrCreateKotlinClass(RecordingMapper.class), null, block12, kind, secondaryTypes);
        SingleInstanceFactory factory12 = SingleFactories.create(definition12, module, BeanDefinitionKt.indexKey(definition12.getPrimaryType(), null, scopeQualifier), false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(factory12);
        }
        // SessionStoreDefinition returns a new RecordingConverter, the first constructor argument
        // of the repository above.
        SessionStoreDefinition block13 = SessionStoreDefinition.INSTANCE;
        BeanDefinition definition13 = new BeanDefinition<>(scopeQualifier, Reflection.getOrCreateKotlinClass(RecordingConverter.class), null, block13, kind, secondaryTypes);
        SingleInstanceFactory factory13 = SingleFactories.create(definition13, module, BeanDefinitionKt.indexKey(definition13.getPrimaryType(), null, scopeQualifier), false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(factory13);
        }
        // PreferencesStoreDefinition returns a new VideoRecordingMapper, the repository's second
        // constructor argument.
        PreferencesStoreDefinition block14 = PreferencesStoreDefinition.INSTANCE;
        BeanDefinition definition14 = new BeanDefinition<>(scopeQualifier, Reflection.getOrCreateKotlinClass(VideoRecordingMapper.class), null, block14, kind, secondaryTypes);
        SingleInstanceFactory factory14 = SingleFactories.create(definition14, module, BeanDefinitionKt.indexKey(definition14.getPrimaryType(), null, scopeQualifier), false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(factory14);
        }
        // DaoProviderDefinition returns database.projectDao() from the captured database, so the
        // DAO comes from the same Room instance as the other DAO definitions.
        DaoProviderDefinition block15 = new DaoProviderDefinition($database);
        BeanDefinition definition15 = new BeanDefinition<>(scopeQualifier, Reflection.getOrCreateKotlinClass(ProjectDao.class), null, block15, kind, secondaryTypes);
        SingleInstanceFactory factory15 = SingleFactories.create(definition15, module, BeanDefinitionKt.indexKey(definition15.getPrimaryType(), null, scopeQualifier), false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(factory15);
        }
        VideoRecordingDaoDefinition block16 = new VideoRecordingDaoDefinition($database);
        BeanDefinition definition16 = new BeanDefinition<>(scopeQualifier, Reflection.getOrCreateKotlinClass(VideoRecordingDao.class), null, block16, kind, secondaryTypes);
        SingleInstanceFactory factory16 = SingleFactories.create(definition16, module, BeanDefinitionKt.indexKey(definition16.getPrimaryType(), null, scopeQualifier), false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(factory16);
        }
        UserDaoDefinition block17 = new UserDaoDefinition($database);
        BeanDefinition definition17 = new BeanDefinition<>(scopeQualifier, Reflection.getOrCreateKotlinClass(UserDao.class), null, block17, kind, secondaryTypes);
        SingleInstanceFactory factory17 = SingleFactories.create(definition17, module, BeanDefinitionKt.indexKey(definition17.getPrimaryType(), null, scopeQualifier), false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(factory17);
        }
        // Receives the same captured database that backs the three DAO definitions above.
        DatabaseDefinition block18 = new DatabaseDefinition($database);
        BeanDefinition definition18 = new BeanDefinition<>(scopeQualifier, Reflection.getOrCreateKotlinClass(AppDatabase.class), null, block18, kind, secondaryTypes);
        SingleInstanceFactory factory18 = SingleFactories.create(definition18, module, BeanDefinitionKt.indexKey(definition18.getPrimaryType(), null, scopeQualifier), false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(factory18);
        }
        // The only definition here that is given the application.
        NetworkClientDefinition block19 = new NetworkClientDefinition($application);
        BeanDefinition definition19 = new BeanDefinition<>(scopeQualifier, Reflection.getOrCreateKotlinClass(NetworkClient.class), null, block19, kind, secondaryTypes);
        SingleInstanceFactory factory19 = SingleFactories.create(definition19, module, BeanDefinitionKt.indexKey(definition19.getPrimaryType(), null, scopeQualifier), false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(factory19);
        }
        FileManagerDefinition block20 = FileManagerDefinition.INSTANCE;
        // Same primary class as definition2, so this produces the same index key; only this create
        // call passes true.
        BeanDefinition definition20 = new BeanDefinition<>(scopeQualifier, Reflection.getOrCreateKotlinClass(ProjectFileStore.class), null, block20, kind, secondaryTypes);
        // FileManager is the project file store under its old name: its definition replaces the one above.
        SingleInstanceFactory factory20 = SingleFactories.create(definition20, module, BeanDefinitionKt.indexKey(definition20.getPrimaryType(), null, scopeQualifier), true);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(factory20);
        }
        PremiumFeatureGateDefinition block21 = PremiumFeatureGateDefinition.INSTANCE;
        BeanDefinition definition21 = new BeanDefinition<>(scopeQualifier, Reflection.getOrCreateKotlinClass(PremiumFeatureGate.class), null, block21, kind, secondaryTypes);
        // Typed as InstanceFactory, but SingleFactories.create returns a SingleInstanceFactory, as
        // the other assignments show, so the cast below always succeeds.
        InstanceFactory factory21 = SingleFactories.create(definition21, module, BeanDefinitionKt.indexKey(definition21.getPrimaryType(), null, scopeQualifier), false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add((SingleInstanceFactory) factory21);
        }
        // PublishViewModel is a root-scope singleton like the services, so every lookup gets one
        // shared instance.
        PublishViewModelDefinition blockPublish = PublishViewModelDefinition.INSTANCE;
        BeanDefinition definitionPublish = new BeanDefinition<>(scopeQualifier, Reflection.getOrCreateKotlinClass(PublishViewModel.class), null, blockPublish, kind, secondaryTypes);
        InstanceFactory factoryPublish = SingleFactories.create(definitionPublish, module, BeanDefinitionKt.indexKey(definitionPublish.getPrimaryType(), null, scopeQualifier), false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add((SingleInstanceFactory) factoryPublish);
        }
        // The render screen's subscription state.
        BeanDefinition subscriptionDefinition = new BeanDefinition<>(scopeQualifier, Reflection.getOrCreateKotlinClass(app.subscription.SubscriptionViewModel.class), null, (kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, app.subscription.SubscriptionViewModel>) (scope, parameters) -> new app.subscription.SubscriptionViewModel(), kind, secondaryTypes);
        // Registers the inline lambda's definition, which builds a SubscriptionViewModel with no
        // arguments and reads nothing from the scope or parameters.
        SingleFactories.create(subscriptionDefinition, module, BeanDefinitionKt.indexKey(subscriptionDefinition.getPrimaryType(), null, scopeQualifier), false);
        // BackPressedDispatcher is registered last, also as one shared root-scope instance.
        BackPressedDispatcherDefinition block22 = BackPressedDispatcherDefinition.INSTANCE;
        BeanDefinition definition22 = new BeanDefinition<>(scopeQualifier, Reflection.getOrCreateKotlinClass(navigation.BackPressedDispatcher.class), null, block22, kind, secondaryTypes);
        SingleInstanceFactory factory22 = SingleFactories.create(definition22, module, BeanDefinitionKt.indexKey(definition22.getPrimaryType(), null, scopeQualifier), false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(factory22);
        }
        // Function1 must return a value; Unit stands for the block's empty result.
        return Unit.INSTANCE;
    }

    /**
     * super(1) gives the Lambda an arity of one, the Module.
     */
    public AppModuleBlock(AppDatabase appDatabase, MainApplication application) {
        super(1);
        this.$database = appDatabase;
        this.$application = application;
    }
}
