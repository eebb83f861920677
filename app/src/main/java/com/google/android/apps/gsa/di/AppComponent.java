/*
 * Builds the application-wide dependency graph once, in the constructor, and serves it through the
 * ComponentGraph getters. The constructor turns the sub-modules of the given AppComponentModule
 * into a chain of providers, each built from providers assigned before it. Those wrapped in
 * DoubleCheck create their value on the first get() and return that same value afterwards, while
 * unwrapped ones run their factory on every get(). A few providers are roots shared across much of
 * the graph, chiefly the context, the package-info wrapper, the dumpable registry and the shared
 * task runner. The create methods build subcomponents that each receive this component.
 */
package com.google.android.apps.gsa.di;

import com.google.common.util.concurrent.ListeningScheduledExecutorService;
import com.google.common.collect.ImmutableSet;
import dagger.Lazy;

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
import com.google.android.apps.gsa.search.shared.nativesrpui.CanvasComponent;
import com.google.android.apps.gsa.search.shared.overlay.OverlayClientConfigProvider;
import com.google.android.apps.gsa.search.shared.overlay.OverlayManager;
import com.google.android.apps.gsa.shared.api.ShortcutInstaller;
import com.google.android.apps.gsa.shared.api.ShortcutInstallerProvider;
import com.google.android.apps.gsa.shared.components.SharedDependencies;
import com.google.android.apps.gsa.shared.extradex.EntryPointMapProvider;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistryFactory;
import com.google.android.apps.gsa.shared.extradex.FeatureModuleMapProvider;
import com.google.android.apps.gsa.shared.extradex.FeatureNamesProvider;
import com.google.android.apps.gsa.shared.extradex.MainDexConfigProvider;
import com.google.android.apps.gsa.shared.h.a.GcmNetworkManagerProvider;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.logger.EventLogger2Provider;
import com.google.android.apps.gsa.shared.shortcuts.ShortcutsStoreProvider;
import com.google.android.apps.gsa.shared.i.AccessibilityManagerProvider;
import com.google.android.apps.gsa.shared.i.AccountManagerProvider;
import com.google.android.apps.gsa.shared.i.AlarmManagerProvider;
import com.google.android.apps.gsa.shared.system.CardOptions;
import com.google.android.apps.gsa.shared.i.EnabledProvider;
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
import com.google.android.apps.gsa.shared.util.UserPreferences2;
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
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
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
import com.google.android.apps.gsa.shared.velour.modules.ApiProxyFactory;
import com.google.android.apps.gsa.shared.velour.api.ApiProxyHandler;
import com.google.android.apps.gsa.sidekick.shared.client.EmbeddableCardsFetcherProvider;
import com.google.android.apps.gsa.sidekick.shared.client.NowEmbeddableCardsFetcher;
import com.google.android.apps.gsa.sidekick.shared.client.cache.CacheFactory;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.libraries.clock.Clock;
import com.google.android.libraries.clock.Clock;
import com.google.android.libraries.gsa.module.AudioEventBusProvider;
import com.google.android.libraries.gsa.module.DeviceConfigProvider;
import com.google.android.libraries.velour.proto.JarManifest;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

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
    Provider context;
    /**
     * Unwrapped AudioEventBusProvider over the gsa module; listeningExecutor, threadPool, logger
     * and uiLayoutProvider are built over it, and getLogSink returns its value.
     */
    private Provider baseLibraryProvider;
    /**
     * Unwrapped, and shared by the package-info chain, the shortcut installer and
     * getPackageManager.
     */
    private Provider packageManagerProvider;
    Provider primaryStringProvider;
    /**
     * Holds the PackageInfoProvider built from the package manager and the package name.
     */
    private Provider executorFactory;
    /**
     * Holds the wrapped PackageInfoWrapperFactory, the root that the dumpable registry and the
     * three version getters read from.
     */
    private Provider taskFactory;
    private Provider dumpableHelper;
    private Provider dumpableRegistryProvider;
    /**
     * Scheduled executor from TimerThreadProviderFactory; it feeds the shared runner and is what
     * getListeningExecutor returns.
     */
    private Provider listeningExecutor;
    private Provider clockProvider;
    private Provider threadPool;
    private Provider deviceFlagsA;
    private Provider deviceFlagsB;
    private Provider velourRegistry;
    private Provider taskRegistry;
    /**
     * A MembersInjector rather than a Provider: it fills the fields of an existing object from
     * taskRegistry and threadPool instead of creating one.
     */
    private MembersInjector executorTags;
    private Provider accessibilityManagerProvider;
    private Provider utilitiesProvider;
    private Provider accountManagerProvider;
    private Provider alarmManagerProvider;
    private Provider utilVProvider;
    private Provider imageLoader;
    private Provider downloadManagerProvider;
    private Provider resourcesProvider;
    private Provider logger;
    /**
     * Yields this very component on every get(); the Velour ApiProxyFactory providers are built
     * over it.
     */
    private Provider componentSelf;
    private Provider velourActionFactory;
    private Provider connectivityManagerProvider;
    private Provider contentResolverProvider;
    private Provider utilHolder;
    /**
     * Holds the PreferenceStoreProvider, which getPreferences returns.
     */
    private Provider scheduler;
    private Provider velourTaskFactory;
    private Provider velourEventFactory;
    private Provider collectionList;
    private Provider gcmTaskScheduler;
    /**
     * Wrapped, so the low-RAM answer is computed once and stays fixed for the component's life.
     */
    private Provider lowRamFlag;
    Provider taskRunnerProvider;
    private Provider shortcutsStore;
    private Provider deviceConfig;
    private Provider localBroadcastManager;
    private Provider locationManagerProvider;
    /**
     * Holds the FeatureFlagsProvider singleton's provider, which getFeatureFlags reads.
     */
    private Provider timeProvider;
    private Provider notificationManagerProvider;
    private Provider sidekickStore;
    private Provider velourViewFactory;
    private Provider dataStore;
    private Provider velourSettings;
    private Provider powerManagerProvider;
    private Provider nonUiTaskRunner;
    /**
     * Holds the WorkDataConnectionFactory provider, which getMultiUserManager reads.
     */
    private Provider userManager;
    private Provider overlayController;
    private Provider settingsCache;
    private Provider velourSessionFactory;
    Provider shortcutInstaller;
    private Provider clientConfigProvider;
    private Provider clientConfig;
    private Provider uiTaskRunner;
    private Provider telephonyManagerProvider;
    private Provider uiLayoutProvider;
    private Provider layoutProvider;
    /**
     * deviceId, appVersionCode and appVersionName hold the version-name, version-code and non-null
     * version-name providers in that order.
     */
    private Provider deviceId;
    private Provider appVersionCode;
    private Provider appVersionName;
    private Provider sensorManagerProvider;
    private Provider wifiManagerProvider;
    private Provider cardsFetcherProvider;

    // Providers are wired in dependency order; scoped ones are wrapped so they are created only once.
    public AppComponent(AppComponentModule appComponentModule) {
        // Each assignment reads only fields set on earlier lines. A field used before its own line
        // is still null, and the provider built from it would capture that null. Keep new
        // providers below everything they take.
        this.context = DoubleCheck.provider(new ContextProvider(appComponentModule.systemModule));
        // The constructor reads the system, gsa, executor and overlay modules off
        // appComponentModule, so the argument must not be null. This provider stays unwrapped, so
        // getLogSink and everything built over it call through to AudioEventBusProvider on each
        // get().
        this.baseLibraryProvider = new AudioEventBusProvider(appComponentModule.gsaModule);
        this.packageManagerProvider = new PackageManagerProvider(this.context);
        // Wrapped, so the package name is read from the context once and the same String is
        // returned afterwards.
        this.primaryStringProvider = DoubleCheck.provider(new PackageNameProvider(this.context));
        // Built from the two fields set just above. taskFactory and the version providers further
        // down depend on this chain, so these lines move as a group.
        this.executorFactory = new PackageInfoProvider(this.packageManagerProvider, this.primaryStringProvider);
        this.taskFactory = DoubleCheck.provider(new PackageInfoWrapperFactory(this.executorFactory));
        this.dumpableHelper = new DumpableHelperProvider(this.context);
        // One registry for the whole graph: the scheduled executor, the shared runner, the
        // extra-dex registry and the storage helper all receive this same provider.
        this.dumpableRegistryProvider = DoubleCheck.provider(new DumpableRegistryProvider(this.taskFactory, this.dumpableHelper));
        // Must come before threadPool, which takes this executor; wrapped so the executor is
        // created once.
        this.listeningExecutor = DoubleCheck.provider(new TimerThreadProviderFactory(this.dumpableRegistryProvider, this.baseLibraryProvider));
        // clockProvider, from EnabledProvider, reaches only the shared runner and taskRegistry; no
        // getter returns it.
        this.clockProvider = DoubleCheck.provider(new EnabledProvider(appComponentModule.systemModule));
        // One shared runner provider. taskRegistry, executorTags and the plain, non-UI and UI task
        // runners are all built over this same provider.
        this.threadPool = DoubleCheck.provider(new SharedTaskRunnerFactory(appComponentModule.executorModule, this.baseLibraryProvider, this.listeningExecutor, this.clockProvider, this.dumpableRegistryProvider));
        // Both maps come from INSTANCE factories; wrapping means each map is built once and shared
        // by velourRegistry and taskRegistry.
        this.deviceFlagsA = DoubleCheck.provider(FeatureModuleMapProvider.INSTANCE);
        this.deviceFlagsB = DoubleCheck.provider(EntryPointMapProvider.INSTANCE);
        // MainDexConfigProvider output, handed out as a JarManifest by getVelourConfig.
        this.velourRegistry = DoubleCheck.provider(new MainDexConfigProvider(this.deviceFlagsA, this.deviceFlagsB));
        // Takes the same deviceFlagsA and deviceFlagsB providers as velourRegistry, so both see
        // whatever those yield.
        this.taskRegistry = DoubleCheck.provider(new ExtraDexRegistryFactory(this.context, this.threadPool, this.clockProvider, this.deviceFlagsA, this.deviceFlagsB, this.velourRegistry, this.dumpableRegistryProvider));
        // Not wrapped in DoubleCheck: a MembersInjector holds no instance of its own to cache.
        this.executorTags = new ExecutorTagsInjector(this.taskRegistry, this.threadPool);
        this.accessibilityManagerProvider = new AccessibilityManagerProvider(this.context);
        // Wrapped, unlike the accessibility manager provider it reads, so every getCoreUtils call
        // sees the same AccessibilityState.
        this.utilitiesProvider = DoubleCheck.provider(new AccessibilityStateProvider(this.accessibilityManagerProvider));
        this.accountManagerProvider = new AccountManagerProvider(this.context);
        this.alarmManagerProvider = new AlarmManagerProvider(this.context);
        // utilVProvider and imageLoader are both wrapped, so getBundleHelper and getBitmapCache
        // share one helper and one cache built over it.
        this.utilVProvider = DoubleCheck.provider(new BundleHelperProvider(this.context));
        this.imageLoader = DoubleCheck.provider(new BitmapCacheProvider(this.utilVProvider));
        this.downloadManagerProvider = new DownloadManagerProvider(this.context);
        this.resourcesProvider = new ResourcesProvider(this.context);
        // One EventLogger2 for the graph, also handed to the overlay client config further down.
        this.logger = DoubleCheck.provider(new EventLogger2Provider(this.baseLibraryProvider));
        // Hands out this object before the constructor finishes, so anything reached through it
        // during construction would see every field below still null. All five Velour
        // ApiProxyFactory providers after this line are built over it.
        this.componentSelf = InstanceFactory.create(this);
        // Wrapped over componentSelf, so getVelourFactoryA returns one factory for the component's
        // life.
        this.velourActionFactory = DoubleCheck.provider(new NativeSrpBindingProvider(this.componentSelf));
        this.connectivityManagerProvider = new ConnectivityManagerProvider(this.context);
        this.contentResolverProvider = new ContentResolverProvider(this.context);
        this.utilHolder = DoubleCheck.provider(new UtilHolderProvider(this.context));
        // PreferenceStoreProvider over the util holder; the timer source further down is built
        // over this preference store in turn.
        this.scheduler = DoubleCheck.provider(new PreferenceStoreProvider(this.utilHolder));
        this.velourTaskFactory = DoubleCheck.provider(new TaskBindingProvider(this.componentSelf));
        this.velourEventFactory = DoubleCheck.provider(new VelourBindingProvider(this.componentSelf));
        this.collectionList = DoubleCheck.provider(FeatureNamesProvider.INSTANCE);
        // Wrapped, so getGcmScheduler returns one GcmNetworkManager.
        this.gcmTaskScheduler = DoubleCheck.provider(new GcmNetworkManagerProvider(this.context));
        this.lowRamFlag = DoubleCheck.provider(new LowRamDeviceProvider(this.context));
        // The TaskRunner behind taskRunner() and getAsyncTaskRunner; the shortcuts store and the
        // cache factory below also take it.
        this.taskRunnerProvider = DoubleCheck.provider(new TaskRunnerFactory(this.threadPool));
        // Unwrapped, so each get() runs ShortcutsStoreProvider again over the same extra-dex
        // registry and task runner.
        this.shortcutsStore = new ShortcutsStoreProvider(this.context, this.taskRegistry, this.taskRunnerProvider);
        // getClock reads this provider, not clockProvider. The Clock handed out and the one given
        // to the shared runner and taskRegistry come from different providers.
        this.deviceConfig = new DeviceConfigProvider(appComponentModule.gsaModule, this.context);
        // Unwrapped, so getCompatProvider calls through to LocalBroadcastManagerProvider each
        // time.
        this.localBroadcastManager = new LocalBroadcastManagerProvider(this.context);
        this.locationManagerProvider = new LocationManagerProvider(this.context);
        // FeatureFlagsProvider singleton behind getFeatureFlags, wrapped so one FeatureFlags is
        // shared.
        this.timeProvider = DoubleCheck.provider(FeatureFlagsProvider.INSTANCE);
        this.notificationManagerProvider = new NotificationManagerProvider(this.context);
        // One NowRemoteClient cache over the context and task runner; the cards fetcher at the end
        // is built over this same provider.
        this.sidekickStore = DoubleCheck.provider(new CacheFactory(this.context, this.taskRunnerProvider));
        this.velourViewFactory = DoubleCheck.provider(new ContextBindingProvider(this.componentSelf));
        // StorageHelperProvider also takes the dumpable registry; the shortcut installer below
        // reads this storage helper, so this line must stay above it.
        this.dataStore = DoubleCheck.provider(new StorageHelperProvider(this.context, this.dumpableRegistryProvider));
        this.velourSettings = DoubleCheck.provider(VelourProviderFactory.INSTANCE);
        this.powerManagerProvider = new PowerManagerProvider(this.context);
        // Non-UI runner over the shared runner; the work-data connection and the shortcut
        // installer take it.
        this.nonUiTaskRunner = DoubleCheck.provider(new TaskRunnerNonUiFactory(this.threadPool));
        // Needs nonUiTaskRunner and imageLoader, and overlayController needs it in turn, which
        // fixes its place between them.
        this.userManager = DoubleCheck.provider(new WorkDataConnectionFactory(this.context, this.nonUiTaskRunner, this.imageLoader));
        this.overlayController = DoubleCheck.provider(new OverlayClientConfigProvider(appComponentModule.overlayModule, this.context, this.threadPool, this.logger, this.userManager));
        // TimerSourceProvider over the preference store, behind getTimerSource.
        this.settingsCache = DoubleCheck.provider(new TimerSourceProvider(this.scheduler));
        this.velourSessionFactory = DoubleCheck.provider(new ShortcutBindingProvider(this.componentSelf));
        // Wrapped, so every getShortcutInstaller call returns one installer built from the
        // context, non-UI runner, package manager and storage helper.
        this.shortcutInstaller = DoubleCheck.provider(new ShortcutInstallerProvider(this.context, this.nonUiTaskRunner, this.packageManagerProvider, this.dataStore));
        this.clientConfigProvider = DoubleCheck.provider(new ClientConfigProvider(CardOptions.INSTANCE));
        // StringHelperProvider singleton, returned by getStringHelper.
        this.clientConfig = DoubleCheck.provider(StringHelperProvider.INSTANCE);
        this.uiTaskRunner = DoubleCheck.provider(new TaskRunnerUiFactory(this.threadPool));
        this.telephonyManagerProvider = new TelephonyManagerProvider(this.context);
        // UI layout over the UI runner and the base provider; the notification helper on the next
        // line is built over it, so the two lines keep this order.
        this.uiLayoutProvider = DoubleCheck.provider(new UiLayoutProvider(this.uiTaskRunner, this.baseLibraryProvider));
        this.layoutProvider = DoubleCheck.provider(new NotificationHelperProvider(this.uiLayoutProvider));
        // VersionNameFactory and VersionCodeFactory read the package info from taskFactory.
        // appVersionName wraps the first in NonNullStringFactory.
        this.deviceId = new VersionNameFactory(this.taskFactory);
        this.appVersionCode = new VersionCodeFactory(this.taskFactory);
        this.appVersionName = new NonNullStringFactory(this.deviceId);
        this.sensorManagerProvider = new SensorManagerProvider(this.context);
        this.wifiManagerProvider = new WifiManagerProvider(this.context);
        // Last because it needs sidekickStore; since that provider is wrapped, the fetcher and
        // getSidekickProvider share one NowRemoteClient.
        this.cardsFetcherProvider = DoubleCheck.provider(new EmbeddableCardsFetcherProvider(this.sidekickStore));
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

    /**
     * context is wrapped, so this is the same Context on every call, the one that every
     * context-based provider here was built from.
     */
    @Override
    public final Context getApplicationContext() {
        return (Context) this.context.get();
    }

    /**
     * Wrapped package name; the package-info chain looks up this same name.
     */
    @Override
    public final String getPackageName() {
        return (String) this.primaryStringProvider.get();
    }

    @Override
    public final Resources getResources() {
        return (Resources) this.resourcesProvider.get();
    }

    /**
     * Reads baseLibraryProvider, the AudioEventBusProvider from the gsa module, and casts its
     * output to Clock; unwrapped, so each call goes through to that provider.
     */
    @Override
    public final Clock getLogSink() {
        return (Clock) this.baseLibraryProvider.get();
    }

    /**
     * One EventLogger2, shared with the overlay client config.
     */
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

    /**
     * Backed by TaskBindingProvider over componentSelf.
     */
    @Override
    public final ApiProxyFactory getVelourFactoryB() {
        return (ApiProxyFactory) this.velourTaskFactory.get();
    }

    /**
     * Backed by VelourBindingProvider over componentSelf.
     */
    @Override
    public final ApiProxyFactory getVelourFactoryC() {
        return (ApiProxyFactory) this.velourEventFactory.get();
    }

    /**
     * The registry shared with the scheduled executor, shared runner, extra-dex registry and
     * storage helper.
     */
    @Override
    public final DumpableRegistry dumpableRegistry() {
        return (DumpableRegistry) this.dumpableRegistryProvider.get();
    }

    @Override
    public final ExtraDexRegistry getTimeSource() {
        // Returns the ExtraDexRegistry held in taskRegistry.
        return (ExtraDexRegistry) this.taskRegistry.get();
    }

    /**
     * Returns the FeatureNamesProvider output, cast to ImmutableSet.
     */
    @Override
    public final ImmutableSet getImmutableMultimap() {
        return (ImmutableSet) this.collectionList.get();
    }

    @Override
    public final com.google.android.gms.gcm.GcmNetworkManager getGcmScheduler() {
        return (com.google.android.gms.gcm.GcmNetworkManager) this.gcmTaskScheduler.get();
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
    public final android.support.v4.content.LocalBroadcastManager getCompatProvider() {
        return (android.support.v4.content.LocalBroadcastManager) this.localBroadcastManager.get();
    }

    @Override
    public final LocationManager getLocationManager() {
        return (LocationManager) this.locationManagerProvider.get();
    }

    /**
     * Reads velourRegistry, the MainDexConfigProvider built from the two extra-dex maps.
     */
    @Override
    public final JarManifest getVelourConfig() {
        return (JarManifest) this.velourRegistry.get();
    }

    /**
     * One FeatureFlags for the component's life, since timeProvider is wrapped.
     */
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

    /**
     * Backed by ContextBindingProvider over componentSelf.
     */
    @Override
    public final ApiProxyFactory getVelourBindingFactory() {
        return (ApiProxyFactory) this.velourViewFactory.get();
    }

    /**
     * Same unwrapped provider that PackageInfoProvider and the shortcut installer take.
     */
    @Override
    public final PackageManager getPackageManager() {
        return (PackageManager) this.packageManagerProvider.get();
    }

    /**
     * One storage helper, the same one the shortcut installer was built with.
     */
    @Override
    public final StorageHelper getStorageHelper() {
        return (StorageHelper) this.dataStore.get();
    }

    /**
     * Returns the value of the VelourProviderFactory singleton, built once.
     */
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

    /**
     * Built over the same preference store that getPreferences returns.
     */
    @Override
    public final TimerSource getTimerSource() {
        return (TimerSource) this.settingsCache.get();
    }

    /**
     * One connection for the graph, shared with the overlay manager.
     */
    @Override
    public final WorkDataConnection getMultiUserManager() {
        return (WorkDataConnection) this.userManager.get();
    }

    /**
     * Backed by ShortcutBindingProvider over componentSelf.
     */
    @Override
    public final ApiProxyFactory getSharedVelourFactory() {
        return (ApiProxyFactory) this.velourSessionFactory.get();
    }

    @Override
    public final ShortcutInstaller getShortcutInstaller() {
        return (ShortcutInstaller) this.shortcutInstaller.get();
    }

    /**
     * Reads clientConfig, the StringHelperProvider singleton, not clientConfigProvider.
     */
    @Override
    public final StringHelper getStringHelper() {
        return (StringHelper) this.clientConfig.get();
    }

    /**
     * Reads utilVProvider, the BundleHelperProvider, cast to UserPreferences2; the bitmap cache
     * from getBitmapCache is built over this same helper.
     */
    @Override
    public final UserPreferences2 getBundleHelper() {
        return (UserPreferences2) this.utilVProvider.get();
    }

    /**
     * The scheduled executor that the shared runner was built with.
     */
    @Override
    public final ListeningScheduledExecutorService getListeningExecutor() {
        return (ListeningScheduledExecutorService) this.listeningExecutor.get();
    }

    /**
     * The same wrapped provider that the shortcuts store and the cards cache take.
     */
    @Override
    public final TaskRunner taskRunner() {
        return (TaskRunner) this.taskRunnerProvider.get();
    }

    @Override
    public final Lazy getAsyncTaskRunner() {
        // Unlike taskRunner(), this passes the provider itself to DoubleCheck.lazy rather than a
        // TaskRunner from get().
        return DoubleCheck.lazy(this.taskRunnerProvider);
    }

    @Override
    public final TaskExecutor getConcurrentLock() {
        // Returns the shared runner that every task runner getter below is built over.
        return (TaskExecutor) this.threadPool.get();
    }

    /**
     * Built over the shared runner; the work-data connection and the shortcut installer take this
     * same runner.
     */
    @Override
    public final TaskRunnerNonUi getNonUiTaskRunner() {
        return (TaskRunnerNonUi) this.nonUiTaskRunner.get();
    }

    /**
     * UI runner over the shared runner; the UI layout behind getNotificationHelper uses it.
     */
    @Override
    public final TaskRunnerUi getUiTaskRunner() {
        return (TaskRunnerUi) this.uiTaskRunner.get();
    }

    @Override
    public final TelephonyManager getTelephonyManager() {
        return (TelephonyManager) this.telephonyManagerProvider.get();
    }

    /**
     * Reads layoutProvider, the NotificationHelperProvider built over the UI layout.
     */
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

    /**
     * Built over the sidekick cache that getSidekickProvider returns.
     */
    @Override
    public final NowEmbeddableCardsFetcher nowEmbeddableCardsFetcher() {
        return (NowEmbeddableCardsFetcher) this.cardsFetcherProvider.get();
    }

    @Override
    public final CanvasComponent createNativeSrpComponent(CanvasBinderModule canvasBinderModule) {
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
    public final SharedDependencies createSharedComponent(ApiProxyHandler apiProxyHandler) {
        // Each call builds a new subcomponent. Nothing is cached here.
        return new SharedComponent(this, apiProxyHandler);
    }
}
