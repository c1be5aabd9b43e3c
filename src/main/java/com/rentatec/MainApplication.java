/*
 * Application entry point: onCreate first starts the mobile ads SDK, then opens the Room database
 * and starts Koin with the module AppModuleBlock builds from that database and this application.
 * The ads start is guarded by the manager's lock and its initializing and initialized flags, so a
 * listener is queued, answered at once, or begins initialization. Koin is started under the
 * GlobalContext lock and throws if an application is already running in the process. Any throwable
 * leaves onCreate unchanged through rethrow$. It also supplies WorkManager's configuration.
 */
package com.rentatec;

import android.app.Application;
import android.os.RemoteException;

import androidx.work.Configuration;

import com.rentatec.database.AppDatabase;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import adsutil.AdsLog;

import org.koin.android.ext.koin.KoinExtKt;

import common.AdapterCreator;
import common.AdapterLoader;
import common.AdsFlags;
import common.Flag;
import common.FlagStore;
import common.InitCallback;
import common.InitStatus;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.context.GlobalContext;
import common.ListenerNotifier;
import common.MobileAdsManager;
import common.UiThread;

import org.koin.core.KoinApplication;
import kotlin.collections.CollectionsKt;

import org.koin.dsl.ModuleKt;

import com.google.android.gms.dynamic.ObjectWrapper;

import org.koin.core.error.KoinAppAlreadyStartedException;

import kotlin.jvm.functions.Function1;

import org.koin.core.time.MeasureKt;

import kotlin.Unit;

import listeners.AdsInitListener;

import org.koin.core.logger.Level;
import org.koin.core.logger.Logger;

import migration.DatabaseMigration;

import org.koin.core.module.Module;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.Lambda;

public final class MainApplication extends Application implements Configuration.Provider {
    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }

    @Override
    public void onCreate() {
        // Everything runs in one try, so any failure, checked or not, leaves onCreate with its
        // original type.
        try {
            super.onCreate();
            AdsInitListener initListener = AdsInitListener.INSTANCE;
            MobileAdsManager adsManager = MobileAdsManager.getInstance();
            // Reading initializing and initialized and switching to initializing happen under one
            // lock, so two callers cannot both begin initialization.
            synchronized (adsManager.lock) {
                // Initialization in progress: the listener joins the queued listeners.
                if (adsManager.initializing) {
                    MobileAdsManager.getInstance().listeners.add(initListener);
                } else if (adsManager.initialized) {
                    initListener.onInitializationComplete(adsManager.getInitStatus());
                } else {
                    // Set before any work, so a caller that gets the lock later only queues its
                    // listener.
                    adsManager.initializing = true;
                    MobileAdsManager.getInstance().listeners.add(initListener);
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        // The adapter loader is created once and reused, inside the lock.
                        if (AdapterLoader.instance == null) {
                            AdapterLoader.instance = new AdapterLoader();
                        }
                        AdapterLoader.instance.load(this, null);
                        // The client must exist before the calls below set its callback and
                        // adapter creator and then initialize it.
                        adsManager.createClient(this);
                        adsManager.client.setInitCallback(new InitCallback(adsManager));
                        adsManager.client.setAdapterCreator(new AdapterCreator());
                        adsManager.client.initialize();
                        adsManager.client.attach(null, ObjectWrapper.wrap(null));
                        Objects.requireNonNull(adsManager.requestConfiguration);
                        Objects.requireNonNull(adsManager.requestConfiguration);
                        AdsFlags.initialize(this);
                        Flag<Boolean> initFlag = AdsFlags.initFlag;
                        // When the flag read from the store is false and the SDK version string
                        // does not end in "0", a status is stored right away and the listener is
                        // notified by a task posted to the UI thread handler.
                        if (!FlagStore.instance.reader.get(initFlag).booleanValue() && !adsManager.getVersion().endsWith("0")) {
                            AdsLog.info("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                            adsManager.initStatus = new InitStatus(adsManager, 1);
                            UiThread.handler.post(new ListenerNotifier(adsManager, initListener, 0));
                        }
                    } catch (RemoteException e) {
                        AdsLog.error("MobileAdsSettingManager initialization failed", e);
                    }
                }
            }

            // Built before Koin starts so that every DAO definition gets this one database
            // instance.
            RoomDatabase.Builder builder = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "acapella-studio.db");
            // Registered so Room can use it when the stored schema version differs from the one
            // AppDatabase declares.
            builder.addMigrations(new DatabaseMigration());
            AppDatabase database = (AppDatabase) builder.build();
            // false is the module's createdAtStart, so AppModuleBlock's eager checks add nothing
            // and instances are built on first lookup.
            Module appModule = ModuleKt.module(false, new AppModuleBlock(database, this));

            // Start-up body for Koin: declares this application as the Android context, then loads
            // the single module.
            final class StartKoinBlock extends Lambda implements Function1 {
                @Override
                public Object invoke(Object obj) {
                    KoinApplication koinApplication = (KoinApplication) obj;
                    Intrinsics.checkNotNullParameter(koinApplication, "$this$startKoin");
                    MainApplication application = MainApplication.this;
                    Intrinsics.checkNotNullParameter(application, "androidContext");
                    Logger logger = koinApplication.getKoin().getLogger();
                    Level level = Level.INFO;
                    if (logger.isAt(level)) {
                        logger.info("[init] declare Android Context");
                    }
                    KoinExtKt.androidContext(koinApplication, application);
                    Module modules = appModule;
                    Intrinsics.checkNotNullParameter(modules, "modules");
                    List list = CollectionsKt.listOf(modules);
                    // At INFO level the load is timed and the count logged; both branches call
                    // loadModules with the same true flag, so logging does not change what is
                    // loaded.
                    if (logger.isAt(level)) {
                        double duration = MeasureKt.measureDuration(() -> { koinApplication.getKoin().loadModules(list, true); return Unit.INSTANCE; });
                        // Counts entries in the instance registry after loading, that is
                        // registered factories, which the message calls definitions.
                        int size = koinApplication.getKoin().getInstanceRegistry().getInstances().size();
                        logger.info("loaded " + size + " definitions - " + duration + " ms");
                    } else {
                        koinApplication.getKoin().loadModules(list, true);
                    }
                    return Unit.INSTANCE;
                }

                public StartKoinBlock() {
                    super(1);
                }
            }
            Function1<KoinApplication, Unit> block = new StartKoinBlock();

            // The check, start and load run under the GlobalContext lock, so two starters cannot
            // both pass the check.
            synchronized (GlobalContext.INSTANCE) {
                KoinApplication koin = KoinApplication.Companion.init();
                // A second start in the same process throws instead of replacing the running Koin.
                if (GlobalContext.INSTANCE.getOrNull() != null) {
                    throw new KoinAppAlreadyStartedException("A Koin Application has already been started");
                }
                // The application is registered globally before its modules are loaded.
                GlobalContext.INSTANCE.startKoin(koin);
                block.invoke(koin);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * The cast to T is unchecked because T is erased, so the original throwable, checked or not,
     * is thrown without wrapping; the RuntimeException return type lets callers write throw
     * rethrow$(e).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** WorkManager starts on demand with this configuration (the app declares no start-up provider for it). */
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Builder defaults only: no worker factory or executor is set here.
        return new Configuration.Builder().build();
    }
}
