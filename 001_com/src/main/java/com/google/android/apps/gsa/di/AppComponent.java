package com.google.android.apps.gsa.di;

import a.b_2;

import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.accessibility.AccessibilityManager;

import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnectionFactory;
import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.search.shared.nativesrpui.CanvasBinderModule;
import com.google.android.apps.gsa.search.shared.nativesrpui.CardFactoryComponent;
import com.google.android.apps.gsa.search.shared.nativesrpui.CardFetcherModule;
import com.google.android.apps.gsa.search.shared.nativesrpui.NativeSrpUiComponent;
import com.google.android.apps.gsa.search.shared.overlay.OverlayClientConfigProvider;
import com.google.android.apps.gsa.search.shared.overlay.OverlayManager;
import com.google.android.apps.gsa.shared.api.ShortcutInstaller;
import com.google.android.apps.gsa.shared.api.ShortcutInstallerProvider;
import com.google.android.apps.gsa.shared.component.SharedSubcomponent;
import com.google.android.apps.gsa.shared.extradex.EntryPointMapProvider;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistryFactory;
import com.google.android.apps.gsa.shared.extradex.FeatureModuleMapProvider;
import com.google.android.apps.gsa.shared.extradex.FeatureNamesProvider;
import com.google.android.apps.gsa.shared.extradex.MainDexConfigProvider;
import com.google.android.apps.gsa.shared.gcm.scheduler.GcmSchedulerProvider;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.logger.EventLogger2Provider;
import com.google.android.apps.gsa.shared.shortcuts.ShortcutsStoreProvider;
import com.google.android.apps.gsa.shared.i.AccessibilityManagerProvider;
import com.google.android.apps.gsa.shared.i.AccountManagerProvider;
import com.google.android.apps.gsa.shared.i.AlarmManagerProvider;
import com.google.android.apps.gsa.shared.system.CardOptions;
import com.google.android.apps.gsa.shared.system.ClockProvider;
import com.google.android.apps.gsa.shared.i.ConnectivityManagerProvider;
import com.google.android.apps.gsa.shared.i.ContentResolverProvider;
import com.google.android.apps.gsa.shared.i.ContextProvider;
import com.google.android.apps.gsa.shared.i.DownloadManagerProvider;
import com.google.android.apps.gsa.shared.i.LocalBroadcastManagerProvider;
import com.google.android.apps.gsa.shared.i.LocationManagerProvider;
import com.google.android.apps.gsa.shared.i.NotificationManagerProvider;
import com.google.android.apps.gsa.shared.i.PackageInfoProvider;
import com.google.android.apps.gsa.shared.i.PackageManagerProvider;
import com.google.android.apps.gsa.shared.i.PackageNameProvider;
import com.google.android.apps.gsa.shared.i.PowerManagerProvider;
import com.google.android.apps.gsa.shared.i.ResourcesProvider;
import com.google.android.apps.gsa.shared.i.SensorManagerProvider;
import com.google.android.apps.gsa.shared.i.TelephonyManagerProvider;
import com.google.android.apps.gsa.shared.i.WifiManagerProvider;
import com.google.android.apps.gsa.shared.tasks.ExecutorTagsInjector;
import com.google.android.apps.gsa.shared.ui.NotificationHelper;
import com.google.android.apps.gsa.shared.ui.NotificationHelperProvider;
import com.google.android.apps.gsa.shared.ui.UiLayoutProvider;
import com.google.android.apps.gsa.shared.util.AccessibilityState;
import com.google.android.apps.gsa.shared.util.AccessibilityStateProvider;
import com.google.android.apps.gsa.shared.util.BundleHelper;
import com.google.android.apps.gsa.shared.util.BundleHelperProvider;
import com.google.android.apps.gsa.shared.util.ClientConfigProvider;
import com.google.android.apps.gsa.shared.util.LowRamDeviceProvider;
import com.google.android.apps.gsa.shared.util.PreferenceStore;
import com.google.android.apps.gsa.shared.util.PreferenceStoreProvider;
import com.google.android.apps.gsa.shared.util.StringHelper;
import com.google.android.apps.gsa.shared.util.StringHelperProvider;
import com.google.android.apps.gsa.shared.util.TimerSource;
import com.google.android.apps.gsa.shared.util.TimerSourceProvider;
import com.google.android.apps.gsa.shared.util.UtilHolderProvider;
import com.google.android.apps.gsa.shared.util.concurrent.SharedTaskRunner;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.shared.util.concurrent.executors.SharedTaskRunnerFactory;
import com.google.android.apps.gsa.shared.util.concurrent.executors.TaskRunnerFactory;
import com.google.android.apps.gsa.shared.util.concurrent.executors.TaskRunnerNonUiFactory;
import com.google.android.apps.gsa.shared.util.concurrent.executors.TaskRunnerUiFactory;
import com.google.android.apps.gsa.shared.util.concurrent.executors.TimerThreadProviderFactory;
import com.google.android.apps.gsa.shared.util.debug.DumpableHelperProvider;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistryProvider;
import com.google.android.apps.gsa.shared.util.flags.FeatureFlags;
import com.google.android.apps.gsa.shared.util.flags.FeatureFlagsProvider;
import com.google.android.apps.gsa.shared.util.graphics.BitmapCache;
import com.google.android.apps.gsa.shared.util.graphics.BitmapCacheProvider;
import com.google.android.apps.gsa.shared.util.pkginfo.NonNullStringFactory;
import com.google.android.apps.gsa.shared.util.pkginfo.PackageInfoWrapperFactory;
import com.google.android.apps.gsa.shared.util.pkginfo.VersionCodeFactory;
import com.google.android.apps.gsa.shared.util.pkginfo.VersionNameFactory;
import com.google.android.apps.gsa.shared.util.storage.StorageHelper;
import com.google.android.apps.gsa.shared.util.storage.StorageHelperProvider;
import com.google.android.apps.gsa.shared.velour.LazyVelourManagerProvider;
import com.google.android.apps.gsa.shared.velour.VelourProviderFactory;
import com.google.android.apps.gsa.shared.velour.api.ApiProxyFactory;
import com.google.android.apps.gsa.shared.velour.api.ApiProxyHandler;
import com.google.android.apps.gsa.sidekick.shared.client.EmbeddableCardsFetcherProvider;
import com.google.android.apps.gsa.sidekick.shared.client.NowEmbeddableCardsFetcher;
import com.google.android.apps.gsa.sidekick.shared.client.cache.CacheFactory;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.libraries.core.AudioEventBus;
import com.google.android.libraries.core.Clock;
import com.google.android.libraries.gsa.module.AudioEventBusProvider;
import com.google.android.libraries.gsa.module.DeviceConfigProvider;
import com.google.android.libraries.velour.jar.JarManifest;
import com.google.common.collect.av;

/**
 * Every getter casts the result of an untyped provider, so a provider wired to the wrong field
 * fails only at the call, as a ClassCastException. Getter names come from ComponentGraph; go by
 * the backing field noted on each.
 */
public final class AppComponent implements ComponentGraph {
    /**
     * Package-visible, unlike most fields here, so other classes in this package can read this
     * provider directly. The same holds for primaryStringProvider, taskRunnerProvider and
     * shortcutInstaller.
     */
    d.a.a_2 context;
    private d.a.a_2 baseLibraryProvider;
    private d.a.a_2 packageManagerProvider;
    d.a.a_2 primaryStringProvider;
    private d.a.a_2 executorFactory;
    private d.a.a_2 taskFactory;
    private d.a.a_2 dumpableHelper;
    private d.a.a_2 dumpableRegistryProvider;
    private d.a.a_2 listeningExecutor;
    private d.a.a_2 clockProvider;
    private d.a.a_2 threadPool;
    private d.a.a_2 deviceFlagsA;
    private d.a.a_2 deviceFlagsB;
    private d.a.a_2 velourRegistry;
    private d.a.a_2 taskRegistry;
    private b_2 executorTags;
    private d.a.a_2 accessibilityManagerProvider;
    private d.a.a_2 utilitiesProvider;
    private d.a.a_2 accountManagerProvider;
    private d.a.a_2 alarmManagerProvider;
    private d.a.a_2 utilVProvider;
    private d.a.a_2 imageLoader;
    private d.a.a_2 downloadManagerProvider;
    private d.a.a_2 resourcesProvider;
    private d.a.a_2 logger;
    private d.a.a_2 componentSelf;
    private d.a.a_2 velourActionFactory;
    private d.a.a_2 connectivityManagerProvider;
    private d.a.a_2 contentResolverProvider;
    private d.a.a_2 utilHolder;
    private d.a.a_2 scheduler;
    private d.a.a_2 velourTaskFactory;
    private d.a.a_2 velourEventFactory;
    private d.a.a_2 collectionList;
    private d.a.a_2 gcmTaskScheduler;
    private d.a.a_2 lowRamFlag;
    d.a.a_2 taskRunnerProvider;
    private d.a.a_2 shortcutsStore;
    private d.a.a_2 deviceConfig;
    private d.a.a_2 localBroadcastManager;
    private d.a.a_2 locationManagerProvider;
    private d.a.a_2 timeProvider;
    private d.a.a_2 notificationManagerProvider;
    private d.a.a_2 sidekickStore;
    private d.a.a_2 velourViewFactory;
    private d.a.a_2 dataStore;
    private d.a.a_2 velourSettings;
    private d.a.a_2 powerManagerProvider;
    private d.a.a_2 nonUiTaskRunner;
    private d.a.a_2 userManager;
    private d.a.a_2 overlayController;
    private d.a.a_2 settingsCache;
    private d.a.a_2 velourSessionFactory;
    d.a.a_2 shortcutInstaller;
    private d.a.a_2 clientConfigProvider;
    private d.a.a_2 clientConfig;
    private d.a.a_2 uiTaskRunner;
    private d.a.a_2 telephonyManagerProvider;
    private d.a.a_2 uiLayoutProvider;
    private d.a.a_2 layoutProvider;
    private d.a.a_2 deviceId;
    private d.a.a_2 appVersionCode;
    private d.a.a_2 appVersionName;
    private d.a.a_2 sensorManagerProvider;
    private d.a.a_2 wifiManagerProvider;
    private d.a.a_2 cardsFetcherProvider;

    // Providers are wired in dependency order; scoped ones are wrapped so they are created only once.
    public AppComponent(AppComponentModule appComponentModule) {
        // Each assignment reads only fields set on earlier lines. A field used before its own line
        // is still null, and the provider built from it would capture that null. Keep new
        // providers below everything they take.
        this.context = a.a.l_2.a(new ContextProvider(appComponentModule.systemModule));
        this.baseLibraryProvider = new AudioEventBusProvider(appComponentModule.gsaModule);
        this.packageManagerProvider = new PackageManagerProvider(this.context);
        this.primaryStringProvider = a.a.l_2.a(new PackageNameProvider(this.context));
        // Built from the two fields set just above. taskFactory and the version providers further
        // down depend on this chain, so these lines move as a group.
        this.executorFactory = new PackageInfoProvider(this.packageManagerProvider, this.primaryStringProvider);
        this.taskFactory = a.a.l_2.a(new PackageInfoWrapperFactory(this.executorFactory));
        this.dumpableHelper = new DumpableHelperProvider(this.context);
        this.dumpableRegistryProvider = a.a.l_2.a(new DumpableRegistryProvider(this.taskFactory, this.dumpableHelper));
        this.listeningExecutor = a.a.l_2.a(new TimerThreadProviderFactory(this.dumpableRegistryProvider, this.baseLibraryProvider));
        this.clockProvider = a.a.l_2.a(new ClockProvider(appComponentModule.systemModule));
        // One shared runner provider. taskRegistry, executorTags and the plain, non-UI and UI task
        // runners are all built over this same provider.
        this.threadPool = a.a.l_2.a(new SharedTaskRunnerFactory(appComponentModule.executorModule, this.baseLibraryProvider, this.listeningExecutor, this.clockProvider, this.dumpableRegistryProvider));
        this.deviceFlagsA = a.a.l_2.a(FeatureModuleMapProvider.INSTANCE);
        this.deviceFlagsB = a.a.l_2.a(EntryPointMapProvider.INSTANCE);
        this.velourRegistry = a.a.l_2.a(new MainDexConfigProvider(this.deviceFlagsA, this.deviceFlagsB));
        // Takes the same deviceFlagsA and deviceFlagsB providers as velourRegistry, so both see
        // whatever those yield.
        this.taskRegistry = a.a.l_2.a(new ExtraDexRegistryFactory(this.context, this.threadPool, this.clockProvider, this.deviceFlagsA, this.deviceFlagsB, this.velourRegistry, this.dumpableRegistryProvider));
        this.executorTags = new ExecutorTagsInjector(this.taskRegistry, this.threadPool);
        this.accessibilityManagerProvider = new AccessibilityManagerProvider(this.context);
        this.utilitiesProvider = a.a.l_2.a(new AccessibilityStateProvider(this.accessibilityManagerProvider));
        this.accountManagerProvider = new AccountManagerProvider(this.context);
        this.alarmManagerProvider = new AlarmManagerProvider(this.context);
        this.utilVProvider = a.a.l_2.a(new BundleHelperProvider(this.context));
        this.imageLoader = a.a.l_2.a(new BitmapCacheProvider(this.utilVProvider));
        this.downloadManagerProvider = new DownloadManagerProvider(this.context);
        this.resourcesProvider = new ResourcesProvider(this.context);
        this.logger = a.a.l_2.a(new EventLogger2Provider(this.baseLibraryProvider));
        // Hands out this object before the constructor finishes, so anything reached through it
        // during construction would see every field below still null. All five Velour
        // ApiProxyFactory providers after this line are built over it.
        this.componentSelf = a.a.e.cf(this);
        this.velourActionFactory = a.a.l_2.a(new VelourActionFactoryProvider(this.componentSelf));
        this.connectivityManagerProvider = new ConnectivityManagerProvider(this.context);
        this.contentResolverProvider = new ContentResolverProvider(this.context);
        this.utilHolder = a.a.l_2.a(new UtilHolderProvider(this.context));
        this.scheduler = a.a.l_2.a(new PreferenceStoreProvider(this.utilHolder));
        this.velourTaskFactory = a.a.l_2.a(new VelourTaskFactoryProvider(this.componentSelf));
        this.velourEventFactory = a.a.l_2.a(new VelourEventFactoryProvider(this.componentSelf));
        this.collectionList = a.a.l_2.a(FeatureNamesProvider.INSTANCE);
        this.gcmTaskScheduler = a.a.l_2.a(new GcmSchedulerProvider(this.context));
        this.lowRamFlag = a.a.l_2.a(new LowRamDeviceProvider(this.context));
        this.taskRunnerProvider = a.a.l_2.a(new TaskRunnerFactory(this.threadPool));
        this.shortcutsStore = new ShortcutsStoreProvider(this.context, this.taskRegistry, this.taskRunnerProvider);
        // getClock reads this provider, not clockProvider. The Clock handed out and the one given
        // to the shared runner and taskRegistry come from different providers.
        this.deviceConfig = new DeviceConfigProvider(appComponentModule.gsaModule, this.context);
        this.localBroadcastManager = new LocalBroadcastManagerProvider(this.context);
        this.locationManagerProvider = new LocationManagerProvider(this.context);
        this.timeProvider = a.a.l_2.a(FeatureFlagsProvider.INSTANCE);
        this.notificationManagerProvider = new NotificationManagerProvider(this.context);
        this.sidekickStore = a.a.l_2.a(new CacheFactory(this.context, this.taskRunnerProvider));
        this.velourViewFactory = a.a.l_2.a(new ContextBindingProvider(this.componentSelf));
        this.dataStore = a.a.l_2.a(new StorageHelperProvider(this.context, this.dumpableRegistryProvider));
        this.velourSettings = a.a.l_2.a(VelourProviderFactory.INSTANCE);
        this.powerManagerProvider = new PowerManagerProvider(this.context);
        this.nonUiTaskRunner = a.a.l_2.a(new TaskRunnerNonUiFactory(this.threadPool));
        // Needs nonUiTaskRunner and imageLoader, and overlayController needs it in turn, which
        // fixes its place between them.
        this.userManager = a.a.l_2.a(new WorkDataConnectionFactory(this.context, this.nonUiTaskRunner, this.imageLoader));
        this.overlayController = a.a.l_2.a(new OverlayClientConfigProvider(appComponentModule.overlayModule, this.context, this.threadPool, this.logger, this.userManager));
        this.settingsCache = a.a.l_2.a(new TimerSourceProvider(this.scheduler));
        this.velourSessionFactory = a.a.l_2.a(new VelourSessionFactoryProvider(this.componentSelf));
        this.shortcutInstaller = a.a.l_2.a(new ShortcutInstallerProvider(this.context, this.nonUiTaskRunner, this.packageManagerProvider, this.dataStore));
        this.clientConfigProvider = a.a.l_2.a(new ClientConfigProvider(CardOptions.INSTANCE));
        this.clientConfig = a.a.l_2.a(StringHelperProvider.INSTANCE);
        this.uiTaskRunner = a.a.l_2.a(new TaskRunnerUiFactory(this.threadPool));
        this.telephonyManagerProvider = new TelephonyManagerProvider(this.context);
        this.uiLayoutProvider = a.a.l_2.a(new UiLayoutProvider(this.uiTaskRunner, this.baseLibraryProvider));
        this.layoutProvider = a.a.l_2.a(new NotificationHelperProvider(this.uiLayoutProvider));
        // VersionNameFactory and VersionCodeFactory read the package info from taskFactory.
        // appVersionName wraps the first in NonNullStringFactory.
        this.deviceId = new VersionNameFactory(this.taskFactory);
        this.appVersionCode = new VersionCodeFactory(this.taskFactory);
        this.appVersionName = new NonNullStringFactory(this.deviceId);
        this.sensorManagerProvider = new SensorManagerProvider(this.context);
        this.wifiManagerProvider = new WifiManagerProvider(this.context);
        this.cardsFetcherProvider = a.a.l_2.a(new EmbeddableCardsFetcherProvider(this.sidekickStore));
    }

    @Override
    public final AccessibilityManager getAccessibilityManager() {
        // get() goes straight to AccessibilityManagerProvider, which is not wrapped like its
        // neighbours. The other system-service providers built from context alone are wired the
        // same way.
        return (AccessibilityManager) this.accessibilityManagerProvider.get();
    }

    @Override
    public final AccessibilityState getCoreUtils() {
        // Built over the same AccessibilityManager provider as the getter above.
        return (AccessibilityState) this.utilitiesProvider.get();
    }

    @Override
    public final AccountManager getAccountManager() {
        return (AccountManager) this.accountManagerProvider.get();
    }

    @Override
    public final AlarmManager getAlarmManager() {
        return (AlarmManager) this.alarmManagerProvider.get();
    }

    @Override
    public final BitmapCache getBitmapCache() {
        // Built over the BundleHelper provider that getBundleHelper returns.
        return (BitmapCache) this.imageLoader.get();
    }

    @Override
    public final DownloadManager getDownloadManager() {
        return (DownloadManager) this.downloadManagerProvider.get();
    }

    @Override
    public final Context getApplicationContext() {
        return (Context) this.context.get();
    }

    @Override
    public final String getPackageName() {
        return (String) this.primaryStringProvider.get();
    }

    @Override
    public final Resources getResources() {
        return (Resources) this.resourcesProvider.get();
    }

    @Override
    public final AudioEventBus getLogSink() {
        return (AudioEventBus) this.baseLibraryProvider.get();
    }

    @Override
    public final EventLogger2 getEventLogger() {
        return (EventLogger2) this.logger.get();
    }

    @Override
    public final ApiProxyFactory getVelourFactoryA() {
        // Five getters return ApiProxyFactory from five different providers. The type alone does
        // not tell them apart, so keep each getter on its own field.
        return (ApiProxyFactory) this.velourActionFactory.get();
    }

    @Override
    public final ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) this.connectivityManagerProvider.get();
    }

    @Override
    public final ContentResolver getContentResolver() {
        return (ContentResolver) this.contentResolverProvider.get();
    }

    @Override
    public final PreferenceStore getPreferences() {
        // getTimerSource is built over this same preference-store provider.
        return (PreferenceStore) this.scheduler.get();
    }

    @Override
    public final ApiProxyFactory getVelourFactoryB() {
        return (ApiProxyFactory) this.velourTaskFactory.get();
    }

    @Override
    public final ApiProxyFactory getVelourFactoryC() {
        return (ApiProxyFactory) this.velourEventFactory.get();
    }

    @Override
    public final DumpableRegistry dumpableRegistry() {
        return (DumpableRegistry) this.dumpableRegistryProvider.get();
    }

    @Override
    public final ExtraDexRegistry getTimeSource() {
        // Returns the ExtraDexRegistry held in taskRegistry.
        return (ExtraDexRegistry) this.taskRegistry.get();
    }

    @Override
    public final av getImmutableMultimap() {
        return (av) this.collectionList.get();
    }

    @Override
    public final com.google.android.gms.gcm.e getGcmScheduler() {
        return (com.google.android.gms.gcm.e) this.gcmTaskScheduler.get();
    }

    @Override
    public final boolean isLowRamDevice() {
        // Unboxing throws NullPointerException if the provider yields null.
        return ((Boolean) this.lowRamFlag.get()).booleanValue();
    }

    @Override
    public final Clock getClock() {
        // Backed by deviceConfig, the DeviceConfigProvider, not by clockProvider.
        return (Clock) this.deviceConfig.get();
    }

    @Override
    public final android.support.v4.b.p getCompatProvider() {
        return (android.support.v4.b.p) this.localBroadcastManager.get();
    }

    @Override
    public final LocationManager getLocationManager() {
        return (LocationManager) this.locationManagerProvider.get();
    }

    @Override
    public final JarManifest getVelourConfig() {
        return (JarManifest) this.velourRegistry.get();
    }

    @Override
    public final FeatureFlags getFeatureFlags() {
        return (FeatureFlags) this.timeProvider.get();
    }

    @Override
    public final NotificationManager getNotificationManager() {
        return (NotificationManager) this.notificationManagerProvider.get();
    }

    @Override
    public final NowRemoteClient getSidekickProvider() {
        // nowEmbeddableCardsFetcher is built over this same provider.
        return (NowRemoteClient) this.sidekickStore.get();
    }

    @Override
    public final ApiProxyFactory getVelourBindingFactory() {
        return (ApiProxyFactory) this.velourViewFactory.get();
    }

    @Override
    public final PackageManager getPackageManager() {
        return (PackageManager) this.packageManagerProvider.get();
    }

    @Override
    public final StorageHelper getStorageHelper() {
        return (StorageHelper) this.dataStore.get();
    }

    @Override
    public final LazyVelourManagerProvider getVelourInfo() {
        return (LazyVelourManagerProvider) this.velourSettings.get();
    }

    @Override
    public final PowerManager getPowerManager() {
        return (PowerManager) this.powerManagerProvider.get();
    }

    @Override
    public final OverlayManager getOverlayManager() {
        // Built from the shared runner, the logger and the work-data connection that
        // getMultiUserManager returns.
        return (OverlayManager) this.overlayController.get();
    }

    @Override
    public final TimerSource getTimerSource() {
        return (TimerSource) this.settingsCache.get();
    }

    @Override
    public final WorkDataConnection getMultiUserManager() {
        return (WorkDataConnection) this.userManager.get();
    }

    @Override
    public final ApiProxyFactory getSharedVelourFactory() {
        return (ApiProxyFactory) this.velourSessionFactory.get();
    }

    @Override
    public final ShortcutInstaller getShortcutInstaller() {
        return (ShortcutInstaller) this.shortcutInstaller.get();
    }

    @Override
    public final StringHelper getStringHelper() {
        return (StringHelper) this.clientConfig.get();
    }

    @Override
    public final BundleHelper getBundleHelper() {
        return (BundleHelper) this.utilVProvider.get();
    }

    @Override
    public final com.google.common.util.concurrent.av getListeningExecutor() {
        return (com.google.common.util.concurrent.av) this.listeningExecutor.get();
    }

    @Override
    public final TaskRunner taskRunner() {
        return (TaskRunner) this.taskRunnerProvider.get();
    }

    @Override
    public final a.a_2 getAsyncTaskRunner() {
        // Unlike taskRunner(), this passes the provider itself to a.a.c_2.d rather than a
        // TaskRunner from get().
        return a.a.c_2.d(this.taskRunnerProvider);
    }

    @Override
    public final SharedTaskRunner getConcurrentLock() {
        // Returns the shared runner that every task runner getter below is built over.
        return (SharedTaskRunner) this.threadPool.get();
    }

    @Override
    public final TaskRunnerNonUi getNonUiTaskRunner() {
        return (TaskRunnerNonUi) this.nonUiTaskRunner.get();
    }

    @Override
    public final TaskRunnerUi getUiTaskRunner() {
        return (TaskRunnerUi) this.uiTaskRunner.get();
    }

    @Override
    public final TelephonyManager getTelephonyManager() {
        return (TelephonyManager) this.telephonyManagerProvider.get();
    }

    @Override
    public final NotificationHelper getNotificationHelper() {
        return (NotificationHelper) this.layoutProvider.get();
    }

    @Override
    public final String getLocale() {
        // Returns the VersionNameFactory value unwrapped. getVersionName gives the same value
        // through NonNullStringFactory.
        return (String) this.deviceId.get();
    }

    @Override
    public final Integer getRetryCount() {
        // Returns the VersionCodeFactory value read from the package info.
        return (Integer) this.appVersionCode.get();
    }

    @Override
    public final String getVersionName() {
        // Same version-name source as getLocale, passed through NonNullStringFactory.
        return (String) this.appVersionName.get();
    }

    @Override
    public final SensorManager getSensorManager() {
        return (SensorManager) this.sensorManagerProvider.get();
    }

    @Override
    public final WifiManager getWifiManager() {
        return (WifiManager) this.wifiManagerProvider.get();
    }

    @Override
    public final NowEmbeddableCardsFetcher nowEmbeddableCardsFetcher() {
        return (NowEmbeddableCardsFetcher) this.cardsFetcherProvider.get();
    }

    @Override
    public final NativeSrpUiComponent createNativeSrpComponent(CanvasBinderModule canvasBinderModule) {
        // Each call builds a new subcomponent and passes this component in. Nothing is cached
        // here.
        return new NativeSrpComponent(this, canvasBinderModule);
    }

    @Override
    public final CardFactoryComponent createNowSrpComponent(ApiProxyHandler apiProxyHandler, CardFetcherModule cardFetcherModule) {
        // Each call builds a new subcomponent from this component and the two arguments.
        return new NowSrpComponent(this, apiProxyHandler, cardFetcherModule);
    }

    @Override
    public final SharedSubcomponent createSharedComponent(ApiProxyHandler apiProxyHandler) {
        // Each call builds a new subcomponent. Nothing is cached here.
        return new SharedComponent(this, apiProxyHandler);
    }
}
