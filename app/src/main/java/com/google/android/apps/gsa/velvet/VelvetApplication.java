package com.google.android.apps.gsa.velvet;

import android.app.Application;
import android.os.Looper;

import com.google.android.apps.gsa.di.AppComponent;
import com.google.android.apps.gsa.di.AppComponentModule;
import com.google.android.apps.gsa.di.ComponentGraph;
import com.google.android.apps.gsa.di.Provider;
import com.google.android.apps.gsa.search.shared.overlay.OverlayClientConfig;
import com.google.android.apps.gsa.shared.i.ContextConfig;
import com.google.android.apps.gsa.shared.util.concurrent.executors.TimerThreadFactory;
import com.google.android.apps.gsa.bloblobber.BlobLobberStore;
import com.google.android.apps.gsa.bloblobber.services.BlobDownloadedService;
import com.google.android.apps.gsa.bloblobber.services.BlobDownloadedServiceComponent;
import com.google.android.apps.gsa.bloblobber.services.BlobDownloadedServiceMembersInjector;
import com.google.android.apps.gsa.phenotype.PhenotypeBroadcastReceiver;
import com.google.android.apps.gsa.phenotype.PhenotypeReceiverInjector;
import com.google.android.apps.gsa.phenotype.PhenotypeReceiverMembersInjector;
import com.google.android.apps.gsa.projection.CarAudioProvider;
import com.google.android.apps.gsa.projection.CarAudioProviderInjector;
import com.google.android.apps.gsa.projection.CarAudioProviderMembersInjector;
import com.google.android.apps.gsa.search.core.alarm.TaskScheduler;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.sidekick.main.entry.EntryProviderAsyncFactory;
import com.google.android.apps.gsa.sidekick.main.inject.PendingIntentFactoryImpl;
import com.google.android.apps.gsa.sidekick.main.kato.NotificationService;
import com.google.android.apps.gsa.sidekick.main.kato.NotificationServiceInjector;
import com.google.android.apps.gsa.sidekick.main.kato.NotificationServiceMembersInjector;
import com.google.android.apps.gsa.sidekick.main.kato.PowerEventReceiver;
import com.google.android.apps.gsa.sidekick.main.kato.PowerEventReceiverMembersInjector;
import com.google.android.apps.gsa.sidekick.main.kato.PreferenceChangeListener;
import com.google.android.apps.gsa.sidekick.main.kato.RequestScheduleEvaluatorService;
import com.google.android.apps.gsa.sidekick.main.kato.RequestScheduleEvaluatorServiceMembersInjector;
import com.google.android.apps.gsa.sidekick.main.kato.RootComponents2;
import com.google.android.apps.gsa.sidekick.main.kato.ScheduledTaskInjector;
import com.google.android.apps.gsa.sidekick.main.kato.ScheduledTaskService;
import com.google.android.apps.gsa.sidekick.main.kato.ScheduledTaskServiceMembersInjector;
import com.google.android.apps.gsa.tasks.BackgroundTaskManager;
import com.google.android.apps.gsa.tasks.IntentServiceInjector;
import com.google.android.apps.gsa.tasks.IntentServiceMembersInjector;
import com.google.android.apps.gsa.tasks.JobServiceInjector;
import com.google.android.apps.gsa.tasks.JobServiceMembersInjector;
import com.google.android.apps.gsa.tasks.VelvetBackgroundTasksIntentService;
import com.google.android.apps.gsa.tasks.VelvetBackgroundTasksJobService;
import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.velour.jar.BlobClientTaskProvider;
import com.google.android.apps.gsa.velvet.extradex.ExtraDexHostProvider;
import com.google.android.libraries.velour.dynloader.ClassKey;
import com.google.android.apps.gsa.velvet.extradex.ExtraDexService;
import com.google.android.apps.gsa.velvet.extradex.HostProviderInjector;
import com.google.android.apps.gsa.velvet.extradex.HostProviderMembersInjector;
import com.google.android.apps.gsa.velvet.extradex.ServiceInjector;
import com.google.android.apps.gsa.velvet.extradex.ServiceMembersInjector;
import com.google.android.libraries.gsa.module.GsaModule;
import com.google.android.googlequicksearchbox.SearchActivity;
import com.google.android.googlequicksearchbox.SearchActivityMembersInjector;

/**
 * The application named in the manifest. onCreate builds the app graph (AppComponent), which
 * activities and services reach by casting the application, directly or through
 * ComponentLocator. It is also each injector that ComponentLocator hands out: every inject call
 * fills its target through the target's members injector, over providers of the app graph.
 */
public class VelvetApplication extends Application
        implements Provider, com.google.android.apps.gsa.injection.CoreComponentHolder,
        com.google.android.remotesearch.LocationOracle, IntentServiceInjector, JobServiceInjector, PhenotypeReceiverInjector,
        PreferenceChangeListener, NotificationServiceInjector, ScheduledTaskInjector, RootComponents2,
        CarAudioProviderInjector, com.google.android.apps.gsa.projection.ProjectionServiceInjector,
        BlobDownloadedServiceComponent, ServiceInjector, HostProviderInjector,
        com.google.android.apps.gsa.search.core.service.SearchService.ComponentFactory,
        com.google.android.apps.gsa.hotword.verification.service.ServiceInjector,
        com.google.android.apps.gsa.sidekick.main.inject.ServiceInjector,
        com.google.android.apps.gsa.sidekick.main.optin.NewOptInActivityInjector,
        com.google.android.apps.gsa.sidekick.main.optin.OptInStateFragmentComponent,
        com.google.android.apps.gsa.sidekick.main.optin.WebDialogInjector,
        com.google.android.apps.gsa.sidekick.main.feedback.SurveyActivityInjector,
        com.google.android.googlequicksearchbox.Component,
        com.google.android.apps.gsa.snapple.SnappleServiceAware,
        com.google.android.apps.gsa.velour.services.VelourServiceInjector,
        com.google.android.apps.gsa.search.core.icingsync.BoundedExecutor,
        com.google.android.apps.gsa.search.core.icingsync.ProviderAttachListener,
        com.google.android.apps.gsa.sidekick.main.entry.EntriesRefreshListener,
        com.google.android.apps.gsa.sidekick.main.actions.ActivityInjector,
        com.google.android.apps.gsa.lockscreenentry.ActivityInjector,
        com.google.android.apps.gsa.cardsync.CardSyncIntentServiceComponent,
        com.google.android.apps.gsa.eventlogger.EventLoggerServiceInjector,
        com.google.android.apps.gsa.devtools.TrustedTestServiceInjector,
        com.google.android.apps.gsa.sidekick.main.notifications.NotificationRefreshServiceInjector,
        com.google.android.apps.gsa.sidekick.main.remoteservice.CurrentAccountActivityInjector,
        com.google.android.apps.gsa.sidekick.main.calendar.CalendarServiceInjector,
        com.google.android.apps.gsa.search.core.location.ActivityDetectionReceiverInjector,
        com.google.android.apps.gsa.search.core.location.LocationReceiverInjector,
        com.google.android.apps.gsa.searchnow.SearchNowInjector,
        com.google.android.apps.gsa.search.core.imageloader.ProviderInjector,
        com.google.android.apps.gsa.cardsync.CardSyncWearableListenerServiceComponent,
        com.google.android.apps.gsa.assist.GsaVoiceInteractionSessionInjector {
    private AppComponent appComponent;
    /** The root component over the app graph, which the velvet subcomponents hang from. */
    private VelvetRootComponent velvetRootComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // AppComponent reads each module field once in its constructor, so all four are set
        // first.
        AppComponentModule modules = new AppComponentModule();
        modules.gsaModule = new GsaModule();
        // true: the shared task runner keeps its timer thread.
        modules.systemModule = new ContextConfig(this, true);
        modules.executorModule = new TimerThreadFactory(Looper.getMainLooper().getQueue());
        modules.overlayModule = new OverlayClientConfig();
        this.appComponent = new AppComponent(modules);
        // The plugin manager that the app graph hands out is this application's one manager.
        this.appComponent.getVelourInfo().delegate = this::velourManager;
        this.velvetRootComponent = new VelvetRootComponent(this, this.appComponent);
    }

    VelvetRootComponent getVelvetRootComponent() {
        return this.velvetRootComponent;
    }

    /** The search service's component, over this application's root component. */
    @Override
    public com.google.android.apps.gsa.search.core.service.SearchServiceComponent createSearchServiceComponent(
            com.google.android.apps.gsa.search.core.service.SearchServiceModule module) {
        return new com.google.android.apps.gsa.search.core.service.SearchServiceComponentImpl(module,
                this.velvetRootComponent, this.velvetRootComponent::searchStats, this::velourManager);
    }

    /**
     * The remote search service runs its voice searches through the actions plug-in, which the
     * extra-dex registry loads, and records them in the conversation's search stats.
     */
    @Override
    public void inject(com.google.android.remotesearch.RemoteSearchService service) {
        new com.google.android.remotesearch.RemoteSearchServiceMembersInjector(this::configFlags,
                this.appComponent::taskRunner, () -> new com.google.android.apps.gsa.shared.util.intent.IntentStarter(this),
                this::nowOptInSettings,
                () -> (FutureSource) () -> this.appComponent.getTimeSource().getFeatureFuture(
                        DynamicHostUtils.createJarHandle("actions", com.google.android.apps.gsa.speech.actions.Component.class)),
                this.velvetRootComponent::searchStats).injectMembers(service);
    }

    /** The root component, which hands out the app-wide objects that CoreComponent names. */
    @Override
    public com.google.android.apps.gsa.injection.CoreComponent getCoreComponent() {
        return this.velvetRootComponent;
    }

    @Override
    public ComponentGraph getComponentGraph() {
        return this.appComponent;
    }

    /** The app graph's extra-dex registry, which the extra-dex service and provider load with. */
    javax.inject.Provider extraDexRegistryProvider() {
        return () -> this.appComponent.getTimeSource();
    }

    @Override
    public void inject(ExtraDexService service) {
        new ServiceMembersInjector(extraDexRegistryProvider()).injectMembers(service);
    }

    @Override
    public void inject(ExtraDexHostProvider provider) {
        new HostProviderMembersInjector(extraDexRegistryProvider()).injectMembers(provider);
    }

    @Override
    public void injectService(com.google.android.apps.gsa.cardsync.CardSyncIntentService service) {
        new com.google.android.apps.gsa.cardsync.CardSyncIntentServiceMembersInjector(extraDexRegistryProvider()).injectMembers(service);
    }

    private com.google.android.apps.gsa.sidekick.main.inject.ExecutedUserActionStore executedUserActionStore;

    /** The one store of the user's card actions, kept in the files folder under "sidekick". */
    synchronized com.google.android.apps.gsa.sidekick.main.inject.ExecutedUserActionStore executedUserActionStore() {
        if (this.executedUserActionStore == null) {
            this.executedUserActionStore = new com.google.android.apps.gsa.sidekick.main.inject.ExecutedUserActionStore(this,
                    new com.google.android.apps.gsa.storage.FileStorage(new java.io.File(getFilesDir(), "sidekick")),
                    new com.google.android.apps.gsa.storage.StorageCache(), this.appComponent.getClock());
        }
        return this.executedUserActionStore;
    }

    @Override
    public void inject(com.google.android.apps.gsa.sidekick.main.inject.ExecutedUserActionWriteService service) {
        new com.google.android.apps.gsa.sidekick.main.inject.ExecutedUserActionWriteServiceInjector(this::executedUserActionStore)
                .injectMembers(service);
    }

    private ConfigProvider configProvider;
    private GsaConfigFlags configFlags;
    private BackgroundTaskManager backgroundTaskManager;

    /** The config store that the flags read and the phenotype receiver marks pending. */
    synchronized ConfigProvider configProvider() {
        if (this.configProvider == null) {
            this.configProvider = new ConfigProvider(this, this.appComponent.getConcurrentLock(), null, null);
        }
        return this.configProvider;
    }

    synchronized GsaConfigFlags configFlags() {
        if (this.configFlags == null) {
            this.configFlags = new GsaConfigFlags(configProvider(), java.util.Collections.emptySet(),
                    this.appComponent.getNonUiTaskRunner());
            this.appComponent.dumpableRegistry().register(this.configFlags);
        }
        return this.configFlags;
    }

    /** The one background task scheduler, which the task services and kato run through. */
    synchronized BackgroundTaskManager backgroundTaskManager() {
        if (this.backgroundTaskManager == null) {
            android.content.SharedPreferences prefs = getSharedPreferences("background_tasks", MODE_PRIVATE);
            this.backgroundTaskManager = new BackgroundTaskManager(this.appComponent.getClock(), configFlags(),
                    prefs, prefs, this.appComponent.getNonUiTaskRunner(), new TaskScheduler(this),
                    new PendingIntentFactoryImpl(this), this::taskRunnableFactories, this);
        }
        return this.backgroundTaskManager;
    }

    private com.google.android.apps.gsa.sidekick.main.training.TrainingQuestionManager trainingQuestionManager;

    /**
     * The factories of the named background tasks: the training answers' sending and clearing, and
     * the search core's tasks (search history, search domain, configs, models, logs, ...).
     */
    private java.util.Set taskRunnableFactories() {
        java.util.Set factories = new java.util.LinkedHashSet((java.util.Set)
                new com.google.android.apps.gsa.sidekick.main.inject.TrainingRunnableSetFactory(
                        this::trainingQuestionManager).get());
        factories.addAll((java.util.Set) new com.google.android.apps.gsa.search.core.service.ActionSingletonSetFactory(
                legacySearchBackgroundTasks()).get());
        return factories;
    }

    private javax.inject.Provider legacySearchBackgroundTasks;

    /** The search core's background tasks, made once over the app's parts (each resolved when a task needs it). */
    private synchronized javax.inject.Provider legacySearchBackgroundTasks() {
        if (this.legacySearchBackgroundTasks == null) {
            VelvetRootComponent root = this.velvetRootComponent;
            ClassKey blobLobberKey = DynamicHostUtils.createJarHandle("bloblobber", BlobLobberStore.class);
            this.legacySearchBackgroundTasks = dagger.internal.DoubleCheck.provider(
                    new com.google.android.apps.gsa.search.core.background.BackgroundTasksFactory(
                    () -> this, root::getFileStore,
                    () -> new com.google.android.apps.gsa.speech.microdetection.adapter.DetectionAdapter(audioSessionConfig()),
                    () -> java.util.Collections.singletonList(android.util.Pair.create("client", searchUrlHelper().getClientId())),
                    () -> (com.google.common.base.Function<String, String>)
                            key -> com.google.android.gsf.Gservices.getString(getContentResolver(), key),
                    this.appComponent::getNonUiTaskRunner, this::configFlags, root::getSpeechPreferences,
                    this::configProvider, root::getLibraryClock,
                    () -> com.google.android.apps.gsa.search.core.icingsync.UpdateIcingCorporaService.createDeltaUpdateIntent(this),
                    () -> audioSessionConfig().speechSettings, this::searchUrlHelper, this::routingHttpEngine,
                    root::getLoggingStore, root::getSearchPreferences, root::getSharedPreferences, root::getGateway,
                    root::getTrustedDeviceStore, this::accountProvider, root::getServerConfig, this::searchHistoryStore,
                    root::getSearchCore,
                    () -> new com.google.android.apps.gsa.shared.util.contacts.ContactLookup(getContentResolver()),
                    this::nowOptInSettings, this::searchHistoryStore,
                    () -> new com.google.android.apps.gsa.search.core.RelationshipStore(configProvider().getSharedPreferences()),
                    this::nowOptInSettings,
                    () -> new com.google.android.apps.gsa.sidekick.main.LocationReportingClient(this,
                            configProvider().getSharedPreferences()),
                    () -> new com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable("update_hotword_models", 2, 8) {
                        @Override
                        public void run() {
                            // Reloads the active speaker's hotword model from storage.
                            root.getMicrodetectionState().loadModel(audioSessionConfig().getActiveSpeakerId(), null, true);
                        }
                    },
                    () -> new com.google.android.apps.gsa.sidekick.main.NowConfigurationTasks(nowOptInSettings(), accountProvider()),
                    () -> (FutureSource) () -> this.appComponent.getTimeSource().getFeatureFuture(blobLobberKey),
                    root::getTrustedDeviceStore, root::getSearchDelegate, root::getLoggingSession,
                    () -> new com.google.android.apps.gsa.search.core.udc.UdcSettingsFetcher(configProvider().getSharedPreferences()),
                    root::getMicrodetectionState, root::getMicrodetectionState, root::getTasks, this::audioSessionConfig,
                    com.google.android.apps.gsa.search.core.services.SearchServices::new, root::getLanguagePackManager,
                    this::jarRepository, root::getMicrodetectionState));
        }
        return this.legacySearchBackgroundTasks;
    }

    private com.google.android.apps.gsa.searchbox.client.gsa.history.SearchHistoryStore searchHistoryStore;

    /** The account's recent searches, kept in the files folder under "search_history". */
    synchronized com.google.android.apps.gsa.searchbox.client.gsa.history.SearchHistoryStore searchHistoryStore() {
        if (this.searchHistoryStore == null) {
            this.searchHistoryStore = new com.google.android.apps.gsa.searchbox.client.gsa.history.SearchHistoryStore(
                    new java.io.File(getFilesDir(), "search_history"));
        }
        return this.searchHistoryStore;
    }

    /** The one store of the training questions and unsent answers, in the files folder under "training". */
    synchronized com.google.android.apps.gsa.sidekick.main.training.TrainingQuestionManager trainingQuestionManager() {
        if (this.trainingQuestionManager == null) {
            this.trainingQuestionManager = new com.google.android.apps.gsa.sidekick.main.training.TrainingQuestionManager(
                    new com.google.android.apps.gsa.sidekick.main.inject.SidekickRequestHelper(
                            new com.google.android.apps.gsa.sidekick.main.SidekickNetworkClient(
                                    getSharedPreferences("sidekick", MODE_PRIVATE)), accountProvider()),
                    this.appComponent.getClock(), executedUserActionStore(), backgroundTaskManager(),
                    new com.google.android.apps.gsa.storage.FileStorage(new java.io.File(getFilesDir(), "training")),
                    java.util.concurrent.Executors.newSingleThreadExecutor());
        }
        return this.trainingQuestionManager;
    }

    @Override
    public void inject(VelvetBackgroundTasksIntentService service) {
        new IntentServiceMembersInjector(this::backgroundTaskManager).injectMembers(service);
    }

    @Override
    public void inject(VelvetBackgroundTasksJobService service) {
        new JobServiceMembersInjector(this::backgroundTaskManager).injectMembers(service);
    }

    @Override
    public void inject(PhenotypeBroadcastReceiver receiver) {
        new PhenotypeReceiverMembersInjector(() -> configProvider().getSharedPreferences()).injectMembers(receiver);
    }

    @Override
    public void inject(RequestScheduleEvaluatorService service) {
        new RequestScheduleEvaluatorServiceMembersInjector(this::configFlags, extraDexRegistryProvider())
                .injectMembers(service);
    }

    @Override
    public void inject(NotificationService service) {
        new NotificationServiceMembersInjector(new EntryProviderAsyncFactory(extraDexRegistryProvider(),
                () -> this, this.appComponent::getNonUiTaskRunner)).injectMembers(service);
    }

    /** The refresh service refreshes through the Now cards switch, over the kato entry provider. */
    @Override
    public void onEntriesRefresh(com.google.android.apps.gsa.sidekick.main.entry.EntriesRefreshIntentService service) {
        new com.google.android.apps.gsa.sidekick.main.entry.EntriesRefreshServiceInjector(
                () -> new com.google.android.apps.gsa.sidekick.main.cards.NowCardsController2(this,
                        (com.google.android.apps.gsa.sidekick.main.entry.EntryController) new EntryProviderAsyncFactory(
                                extraDexRegistryProvider(), () -> this, this.appComponent::getNonUiTaskRunner).get()),
                extraDexRegistryProvider(), this::configFlags).injectMembers(service);
    }

    /** The entry controller of the kato entry provider, which the Now services refresh through. */
    com.google.android.apps.gsa.sidekick.main.entry.EntryController entryController() {
        return (com.google.android.apps.gsa.sidekick.main.entry.EntryController) new EntryProviderAsyncFactory(
                extraDexRegistryProvider(), () -> this, this.appComponent::getNonUiTaskRunner).get();
    }

    private com.google.android.apps.gsa.search.core.NowOptInSettings nowOptInSettings;

    /**
     * The accounts' Now opt-in state, kept in the app's preferences and fetched from the sidekick
     * server. What only clearing an account's data uses is made when it is asked for.
     */
    synchronized com.google.android.apps.gsa.search.core.NowOptInSettings nowOptInSettings() {
        if (this.nowOptInSettings == null) {
            android.content.SharedPreferences sidekickPrefs = getSharedPreferences("sidekick", MODE_PRIVATE);
            com.google.android.apps.gsa.search.core.preferences.AccountConfigStore accountConfigStore =
                    new com.google.android.apps.gsa.search.core.preferences.AccountConfigStore();
            this.nowOptInSettings = new com.google.android.apps.gsa.search.core.NowOptInSettings(
                    new com.google.android.apps.gsa.search.core.NowOptInStore(configProvider().getPrefs()),
                    configProvider(), this.appComponent.getClock(), this.appComponent.getNonUiTaskRunner(),
                    accountProvider(), new PhenotypeSettings(this), accountConfigStore,
                    new com.google.android.apps.gsa.sidekick.main.NowSyncClient(sidekickPrefs), configFlags(),
                    new com.google.android.apps.gsa.sidekick.main.SidekickModule(() -> sidekickPrefs),
                    executedUserActionStore(),
                    this::calendarDataProvider,
                    this::backgroundTaskManager,
                    () -> new com.google.android.apps.gsa.sidekick.main.inject.SidekickRequestHelper(
                            new com.google.android.apps.gsa.sidekick.main.SidekickNetworkClient(sidekickPrefs), accountProvider()),
                    () -> new com.google.android.apps.gsa.sidekick.shared.client.cache.ImageCache(
                            this.appComponent.taskRunner(), getResources(), nowRemoteClient()),
                    () -> new com.google.android.apps.gsa.sidekick.main.cards.NowCardsController2(this, entryController()),
                    this::configSalt,
                    assistTraceEventManager());
        }
        return this.nowOptInSettings;
    }

    private com.google.android.apps.gsa.assist.AssistClientTraceEventManager assistTraceEventManager;

    /** The one log of the assist client's trace events, kept in the files folder under "assist". */
    synchronized com.google.android.apps.gsa.assist.AssistClientTraceEventManager assistTraceEventManager() {
        if (this.assistTraceEventManager == null) {
            this.assistTraceEventManager = new com.google.android.apps.gsa.assist.AssistClientTraceEventManager(
                    this.appComponent.taskRunner(),
                    new com.google.android.apps.gsa.storage.FileStorage(new java.io.File(getFilesDir(), "assist")),
                    new com.google.android.apps.gsa.storage.StorageParams(4096), this.appComponent.getClock());
        }
        return this.assistTraceEventManager;
    }

    /** The app's version: a new version fetches the Now configuration again. */
    private Object configSalt() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).getLongVersionCode();
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }

    /** The notification refresh service refreshes through the kato entries, on the scheduler's alarm. */
    @Override
    public void inject(com.google.android.apps.gsa.sidekick.main.notifications.NotificationRefreshService service) {
        new com.google.android.apps.gsa.sidekick.main.notifications.NotificationRefreshServiceMembersInjector(
                this::entryController, this.velvetRootComponent::getEntryProvider)
                .injectMembers(service);
    }

    private com.google.android.apps.gsa.location.LocationOracleCore locationOracle;
    private com.google.android.apps.gsa.location.FixProvider fixProvider;
    private com.google.android.apps.gsa.sidekick.main.calendar.CalendarDataProvider calendarDataProvider;

    /** The one client of the fused location provider. */
    synchronized com.google.android.apps.gsa.location.FixProvider fixProvider() {
        if (this.fixProvider == null) {
            this.fixProvider = (com.google.android.apps.gsa.location.FixProvider) new com.google.android.apps.gsa.location.LocationOracleFactory(
                    new com.google.android.apps.gsa.location.FixProviderMembersInjector(
                            () -> new com.google.android.apps.gsa.shared.util.permissions.PermissionChecker(this)),
                    () -> this, this.appComponent::taskRunner, com.google.android.apps.gsa.shared.util.config.SharedConfig::new,
                    this::configFlags).get();
        }
        return this.fixProvider;
    }

    /** The one location oracle: the fixes of the device, kept in the files folder under "location". */
    synchronized com.google.android.apps.gsa.location.LocationOracleCore locationOracle() {
        if (this.locationOracle == null) {
            com.google.android.apps.gsa.search.core.google.LocationSettingsImpl settings =
                    new com.google.android.apps.gsa.search.core.google.LocationSettingsImpl(this);
            com.google.android.apps.gsa.storage.FileStorage storage =
                    new com.google.android.apps.gsa.storage.FileStorage(new java.io.File(getFilesDir(), "location"));
            this.locationOracle = new com.google.android.apps.gsa.location.LocationOracleCore(
                    new com.google.android.apps.gsa.location.PermissionCheckedLocationManager(
                            (android.location.LocationManager) getSystemService(LOCATION_SERVICE), settings),
                    fixProvider(), this.appComponent.getClock(), storage, storage, settings, configProvider(),
                    android.support.v4.content.LocalBroadcastManager.getInstance(this),
                    new com.google.android.apps.gsa.location.LastLocationStore(), this.appComponent.getNonUiTaskRunner(),
                    configFlags(), null);
        }
        return this.locationOracle;
    }

    /** The one store of the calendar events, kept in the files folder under "calendar". */
    synchronized com.google.android.apps.gsa.sidekick.main.calendar.CalendarDataProvider calendarDataProvider() {
        if (this.calendarDataProvider == null) {
            this.calendarDataProvider = new com.google.android.apps.gsa.sidekick.main.calendar.CalendarDataProvider(this,
                    this.appComponent.getClock(), new com.google.android.apps.gsa.search.core.preferences.AccountConfigStore(),
                    new com.google.android.apps.gsa.sidekick.main.calendar.ExpirableCardBase(
                            new com.google.android.apps.gsa.storage.FileStorage(new java.io.File(getFilesDir(), "calendar"))),
                    this.appComponent.taskRunner(), this.appComponent.dumpableRegistry(),
                    new com.google.android.apps.gsa.search.core.FlagReader(configProvider()));
        }
        return this.calendarDataProvider;
    }

    private final com.google.android.apps.gsa.sidekick.main.inject.SidekickModule locationModule =
            new com.google.android.apps.gsa.sidekick.main.inject.SidekickModule();
    private com.google.android.apps.gsa.sidekick.main.location.SidekickLocationLogger sidekickLocationLogger;

    /** The one log of the detected activities, for the debug dump. */
    private synchronized com.google.android.apps.gsa.sidekick.main.location.SidekickLocationLogger sidekickLocationLogger() {
        if (this.sidekickLocationLogger == null) {
            this.sidekickLocationLogger = new com.google.android.apps.gsa.sidekick.main.location.SidekickLocationLogger();
            this.appComponent.dumpableRegistry().register(this.sidekickLocationLogger);
        }
        return this.sidekickLocationLogger;
    }

    /** The Sidekick location listener, the one that the module keeps while flag 525 is on; else null. */
    Object sidekickLocationListener() {
        return new com.google.android.apps.gsa.sidekick.main.inject.LocationManagerFactory(this.locationModule,
                this::configFlags, () -> this, () -> new TaskScheduler(this), this.appComponent::getClock,
                this::fixProvider,
                () -> new com.google.android.apps.gsa.sidekick.main.SidekickNetworkClient(
                        getSharedPreferences("sidekick", MODE_PRIVATE)),
                this::accountProvider, this::configProvider).get();
    }

    /** Detected activities go to the Sidekick location listener and, under flag 888, to the search stats. */
    @Override
    public void inject(com.google.android.apps.gsa.search.core.location.ActivityDetectionReceiver receiver) {
        new com.google.android.apps.gsa.search.core.location.ActivityDetectionReceiverMembersInjector(
                this.appComponent::getNonUiTaskRunner, this::sidekickLocationLogger, this::sidekickLocationListener,
                new com.google.android.apps.gsa.search.core.location.SharedActivityListenerProvider(
                        this.velvetRootComponent::searchStats, this::configFlags),
                this::configFlags).injectMembers(receiver);
    }

    /** Location fixes go to the location oracle; a vehicle exit fix ends the listener's request. */
    @Override
    public void inject(com.google.android.apps.gsa.search.core.location.LocationReceiver receiver) {
        new com.google.android.apps.gsa.search.core.location.LocationReceiverMembersInjector(
                () -> new com.google.android.apps.gsa.sidekick.main.cards.NowCardsController2(this, entryController()),
                this::locationOracle, this::sidekickLocationListener, this::configFlags,
                this.appComponent::getNonUiTaskRunner).injectMembers(receiver);
    }

    /** The notification helper of NotificationReceiver, over the system notification manager. */
    public com.google.android.apps.gsa.sidekick.main.notifications.NotificationHelper notificationHelper() {
        return new com.google.android.apps.gsa.sidekick.main.notifications.NotificationHelper(this,
                (android.app.NotificationManager) getSystemService(NOTIFICATION_SERVICE));
    }

    /**
     * The calendar service shows the calendar's notifications, through the notification cards of
     * the extra-dex plug-in, and asks the sidekick server about the events' places.
     */
    @Override
    public void inject(com.google.android.apps.gsa.sidekick.main.calendar.CalendarIntentService service) {
        android.content.SharedPreferences sidekickPrefs = getSharedPreferences("sidekick", MODE_PRIVATE);
        android.app.NotificationManager notificationManager =
                (android.app.NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        javax.inject.Provider geofences = () -> new com.google.android.apps.gsa.sidekick.main.calendar.GeofenceManager(this,
                locationOracle(), fixProvider(), new com.google.android.apps.gsa.location.LastLocationStore(), configProvider());
        com.google.android.apps.gsa.sidekick.main.calendar.CalendarNotificationManagerFactory managerFactory =
                new com.google.android.apps.gsa.sidekick.main.calendar.CalendarNotificationManagerFactory(
                        () -> this, this::calendarDataProvider, this.appComponent::getClock, this::locationOracle,
                        () -> new com.google.android.apps.gsa.sidekick.main.inject.SidekickRequestHelper(
                                new com.google.android.apps.gsa.sidekick.main.SidekickNetworkClient(sidekickPrefs), accountProvider()),
                        () -> new com.google.android.apps.gsa.sidekick.main.notifications.NotificationController(
                                new com.google.android.apps.gsa.sidekick.main.notifications.NotificationHelper(this, notificationManager),
                                new com.google.android.apps.gsa.sidekick.main.inject.SystemNotificationManager(notificationManager,
                                        this.appComponent.getClock(),
                                        new com.google.android.apps.gsa.storage.FileStorage(new java.io.File(getFilesDir(), "sidekick")),
                                        new com.google.android.apps.gsa.storage.StorageCache())),
                        () -> (com.google.android.apps.gsa.shared.g.FutureSource) () -> this.appComponent.getTimeSource()
                                .getFeatureFuture(com.google.android.apps.gsa.shared.extradex.DynamicHostUtils.createJarHandle(
                                        "notifications", com.google.android.apps.gsa.sidekick.main.notifications.NotificationCardFactory.class)),
                        () -> new TaskScheduler(this),
                        com.google.android.apps.gsa.search.core.preferences.AccountConfigStore::new,
                        () -> new com.google.android.apps.gsa.sidekick.main.calendar.ExpirableCardBase(
                                new com.google.android.apps.gsa.storage.FileStorage(new java.io.File(getFilesDir(), "calendar"))),
                        this::accountProvider,
                        com.google.android.apps.gsa.search.core.voice.actions.ActionIntentFactory::new,
                        com.google.android.apps.gsa.sidekick.shared.helper.ActionHelperSpec::new,
                        this::configFlags,
                        () -> new com.google.android.apps.gsa.search.core.FlagReader(configProvider()),
                        geofences);
        // The calendar features start with their service: the calendar's changes and significant moves update it.
        ((com.google.android.apps.gsa.sidekick.main.calendar.CalendarController) new com.google.android.apps.gsa.sidekick.main.calendar.CalendarControllerFactory(
                () -> this, this.appComponent::getClock, () -> new TaskScheduler(this), this::configFlags, geofences).get())
                .initialize(android.support.v4.content.LocalBroadcastManager.getInstance(this), calendarDataProvider());
        new com.google.android.apps.gsa.sidekick.main.calendar.CalendarIntentServiceMembersInjector(
                () -> new com.google.android.apps.gsa.sidekick.main.cards.NowCardsController2(this, entryController()),
                this::nowOptInSettings, managerFactory).injectMembers(service);
    }

    /** Answers with the signed-in account when it is opted in to Now. */
    @Override
    public void inject(com.google.android.apps.gsa.sidekick.main.remoteservice.CurrentAccountActivity activity) {
        new com.google.android.apps.gsa.sidekick.main.remoteservice.CurrentAccountActivityMembersInjector(
                this::accountProvider, this::nowOptInSettings).injectMembers(activity);
    }

    @Override
    public void inject(ScheduledTaskService service) {
        new ScheduledTaskServiceMembersInjector(this::backgroundTaskManager, extraDexRegistryProvider(),
                this.appComponent::getNonUiTaskRunner, () -> new PhenotypeSettings(this)).injectMembers(service);
    }

    /**
     * The corpora provider takes the app's objects when it is first used: the extra-dex registry
     * that loads the icingsync helpers, the error reporter and the permission checker. The helpers'
     * contacts data source is the icingsync plug-in's own; the app binds none.
     */
    @Override
    public void onProviderAttached(com.google.android.apps.gsa.search.core.icingsync.InternalIcingCorporaProvider provider) {
        provider.moduleLoader = extraDexRegistryProvider();
        provider.errorReporter = com.google.android.apps.gsa.shared.logger.ErrorReporter::getInstance;
        provider.permissionChecker = () -> new com.google.android.apps.gsa.shared.util.permissions.PermissionChecker(this);
        provider.contactsDataSource = () -> {
            throw new IllegalStateException("No contacts data source is bound in this app");
        };
    }

    @Override
    public void inject(com.google.android.apps.gsa.search.core.icingsync.UpdateIcingCorporaService service) {
        new com.google.android.apps.gsa.search.core.icingsync.UpdateIcingCorporaServiceMembersInjector(
                () -> new PhenotypeSettings(this), this::configProvider,
                () -> new com.google.android.apps.gsa.shared.util.permissions.PermissionChecker(this),
                this::accountProvider, this::configFlags, this::nowOptInSettings,
                () -> audioSessionConfig().speechSettings,
                () -> new com.google.android.apps.gsa.search.core.config.AccountConfig(configProvider()),
                extraDexRegistryProvider()).injectMembers(service);
    }

    @Override
    public void inject(PowerEventReceiver receiver) {
        new PowerEventReceiverMembersInjector(extraDexRegistryProvider(), this.appComponent::getNonUiTaskRunner)
                .injectMembers(receiver);
    }

    @Override
    public void inject(CarAudioProvider provider) {
        new CarAudioProviderMembersInjector(this.appComponent::getNonUiTaskRunner).injectMembers(provider);
    }

    private com.google.android.apps.gsa.speech.audio.route.AudioRouteConfig audioRouteConfig;
    private com.google.android.apps.gsa.speech.audio.AudioRouter audioRouter;

    /** The one record of the audio routes in use, over the AudioManager. */
    synchronized com.google.android.apps.gsa.speech.audio.route.AudioRouteConfig audioRouteConfig() {
        if (this.audioRouteConfig == null) {
            this.audioRouteConfig = new com.google.android.apps.gsa.speech.audio.route.AudioRouteConfig(
                    (android.media.AudioManager) getSystemService(AUDIO_SERVICE));
        }
        return this.audioRouteConfig;
    }

    /**
     * The one audio router, over the AudioManager and the route record. It keeps no session config,
     * which it does not read.
     */
    synchronized com.google.android.apps.gsa.speech.audio.AudioRouter audioRouter() {
        if (this.audioRouter == null) {
            this.audioRouter = (com.google.android.apps.gsa.speech.audio.AudioRouter)
                    new com.google.android.apps.gsa.speech.audio2.AudioRouterFactory(
                            this.appComponent::getClock, () -> null, () -> getSystemService(AUDIO_SERVICE),
                            this::getMainExecutor, this::audioRouteConfig).get();
        }
        return this.audioRouter;
    }

    private com.google.android.apps.gsa.speech.audio.sound.SoundManager soundManager;

    /**
     * The one sound player: it plays through an audio router over the AudioManager. The router
     * keeps no session config, which it does not read.
     */
    synchronized com.google.android.apps.gsa.speech.audio.sound.SoundManager soundManager() {
        if (this.soundManager == null) {
            com.google.android.apps.gsa.speech.audio.AudioRouter router = audioRouter();
            this.soundManager = new com.google.android.apps.gsa.speech.audio.sound.SoundManager(
                    new com.google.android.apps.gsa.speech.audio.sound.AudioTrackFactory(this), router,
                    this.appComponent.taskRunner(), new com.google.android.apps.gsa.speech.flags.HotwordFlagReader(configFlags()),
                    (android.os.Vibrator) getSystemService(VIBRATOR_SERVICE), this.appComponent.getCoreUtils());
        }
        return this.soundManager;
    }

    @Override
    public void inject(com.google.android.apps.gsa.projection.ProjectionService service) {
        new com.google.android.apps.gsa.projection.ProjectionServiceMembersInjector(extraDexRegistryProvider(),
                this.appComponent::getConcurrentLock,
                this::accountProvider, this::soundManager, this::configFlags).injectMembers(service);
    }

    /**
     * The assistant's session: the app's flags, task runner and extra-dex registry, a search service
     * client that reports to the session, and the assist data store for the "assist" module. The
     * code names no type for the handler, renderer, loader and assist layer factory it also takes.
     */
    @Override
    public void inject(com.google.android.apps.gsa.assist.GsaVoiceInteractionSession session) {
        VelvetRootComponent root = this.velvetRootComponent;
        new com.google.android.apps.gsa.assist.GsaVoiceInteractionSession_MembersInjector(this::configFlags,
                this.appComponent::taskRunner,
                () -> new com.google.android.apps.gsa.search.shared.service.SearchServiceClient(session.getContext(),
                        session.new ConnectionListener(), session.new SessionCallback(),
                        new com.google.android.apps.gsa.search.shared.service.ClientConfig(0L, "voice-interaction")),
                () -> new com.google.android.apps.gsa.assist.GsaVoiceInteractionController(session),
                root::getGateway, com.google.android.apps.gsa.assist.AssistDataManager::new, () -> null, () -> null,
                () -> null, com.google.android.apps.gsa.assist.ScreenshotManagerFactory::new, () -> null,
                root::getDataStore, root::getFileStore, this::assistTraceEventManager, root::dumpableRegistry)
                .injectMembers(session);
    }

    /**
     * The speaker verification service reads the hotword flags, the spoken language settings, the
     * search settings and the config; it verifies through the extra-dex recognizer, with one speaker
     * model store for the starter and the service, and loads the hotword models lazily.
     */
    @Override
    public void inject(com.google.android.apps.gsa.hotword.verification.service.VerificationService service) {
        com.google.android.apps.gsa.speech.microdetection.DetectionListener speakerModels =
                new com.google.android.apps.gsa.speech.microdetection.DetectionListener(this);
        new com.google.android.apps.gsa.hotword.verification.service.VerificationServiceMembersInjector(
                () -> new com.google.android.apps.gsa.speech.flags.HotwordFlagReader(configFlags()),
                this::audioSessionConfig,
                () -> new com.google.android.apps.gsa.search.core.settings.SearchSettings(configProvider().getPreferences()),
                this::configProvider,
                () -> new com.google.android.apps.gsa.speech.microdetection.recognizer.RecognitionStarter(
                        (com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor) this.appComponent.taskRunner(),
                        new com.google.android.apps.gsa.shared.preferences.AudioPreferences(),
                        this.appComponent.getTimeSource(), speakerModels, configFlags()),
                () -> speakerModels,
                () -> new com.google.android.apps.gsa.speech.microdetection.LocationOracle(this,
                        new com.google.android.apps.gsa.speech.flags.HotwordFlagReader(configFlags()))).injectMembers(service);
    }

    private com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient nowRemoteClient;

    /** The app's one client of the Now service; it binds only while a session is open. */
    synchronized com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient nowRemoteClient() {
        if (this.nowRemoteClient == null) {
            this.nowRemoteClient = new com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient(this,
                    this.appComponent.taskRunner());
        }
        return this.nowRemoteClient;
    }

    /** The search-now screen: the app graph's objects, and the Now opt-in settings as its presenter factory. */
    @Override
    public void inject(com.google.android.apps.gsa.searchnow.SearchNowActivity activity) {
        new com.google.android.apps.gsa.searchnow.SearchNowActivityMembersInjector(
                () -> this.appComponent.getVelourInfo(),
                () -> this.appComponent.getTimeSource(),
                () -> this.appComponent.getEventLogger(),
                this::configFlags,
                this::nowOptInSettings,
                () -> this.appComponent.getMultiUserManager(),
                () -> this.appComponent.getBundleHelper(),
                () -> this.appComponent.getConcurrentLock(),
                () -> new com.google.android.apps.gsa.sidekick.shared.cards.CardPluginHolder(
                        this.velvetRootComponent.getApiProxyFactory(), velourManager()),
                () -> new com.google.android.apps.gsa.sidekick.shared.helper.ActionHelperSpec(
                        this.appComponent.taskRunner(), this.appComponent.getMultiUserManager(), false))
                .injectMembers(activity);
    }

    @Override
    public void inject(com.google.android.apps.gsa.lockscreenentry.LockscreenEntryActivity activity) {
        new com.google.android.apps.gsa.lockscreenentry.LockscreenEntryActivityMembersInjector(() -> activity,
                this.appComponent::taskRunner, this.appComponent::getEventLogger, this.appComponent::getMultiUserManager)
                .injectMembers(activity);
    }

    private com.google.android.apps.gsa.sidekick.main.SidekickState sidekickState;

    /** What the Now parts share about their current use (an opt-in under way, bound clients). */
    synchronized com.google.android.apps.gsa.sidekick.main.SidekickState sidekickState() {
        if (this.sidekickState == null) {
            this.sidekickState = new com.google.android.apps.gsa.sidekick.main.SidekickState();
        }
        return this.sidekickState;
    }

    /**
     * The Now opt-in screen: the opt-in settings, the account, the sidekick server (through a request
     * helper and RootComponents, which carries the decision out), the settings reader and the
     * screen assist opt-in, which it tells the result when assist started it.
     */
    @Override
    public void inject(com.google.android.apps.gsa.sidekick.main.optin.NewOptInActivity activity) {
        android.content.SharedPreferences sidekickPrefs = getSharedPreferences("sidekick", MODE_PRIVATE);
        javax.inject.Provider requestHelper = () -> new com.google.android.apps.gsa.sidekick.main.inject.SidekickRequestHelper(
                new com.google.android.apps.gsa.sidekick.main.SidekickNetworkClient(sidekickPrefs), accountProvider());
        new com.google.android.apps.gsa.sidekick.main.optin.NewOptInActivityMembersInjector(
                this::nowOptInSettings, this::accountProvider, this.appComponent::taskRunner, this::sidekickState,
                requestHelper,
                () -> new com.google.android.apps.gsa.sidekick.main.RootComponents(nowOptInSettings(),
                        (com.google.android.apps.gsa.sidekick.main.inject.SidekickRequestHelper) requestHelper.get(),
                        configProvider().getSharedPreferences(), this.appComponent.getConcurrentLock().getNonUiExecutor()),
                this::backgroundTaskManager, this.appComponent::getAccountManager,
                this.velvetRootComponent::getDataStore, () -> configProvider().getSharedPreferences(),
                () -> new com.google.android.apps.gsa.search.core.FlagReader(configProvider()),
                () -> new com.google.android.apps.gsa.sidekick.shared.helper.ActionHelperSpec(
                        this.appComponent.taskRunner(), this.appComponent.getMultiUserManager(), false),
                this::configFlags, extraDexRegistryProvider(),
                () -> new com.google.android.apps.gsa.assist.ScreenAssistOptInManager(accountProvider(), configProvider(),
                        new com.google.android.apps.gsa.search.core.FlagReader(configProvider()),
                        this.appComponent.getTimeSource(), this.appComponent.getUiTaskRunner(), this, configFlags(),
                        dagger.internal.DoubleCheck.lazy(() -> {
                            throw new IllegalStateException("No assist query is bound in this app");
                        })))
                .injectMembers(activity);
    }

    /** The opt-in's learn-more page shows the app's own page in a web view that keeps its cookies. */
    @Override
    public void inject(com.google.android.apps.gsa.sidekick.main.optin.LearnMoreFragment fragment) {
        new com.google.android.apps.gsa.sidekick.main.optin.LearnMoreFragmentMembersInjector(
                com.google.android.apps.gsa.search.core.WebViewBinder::new, this::configFlags).injectMembers(fragment);
    }

    /** A link of the opt-in texts opens in a dialog whose web view keeps its cookies. */
    @Override
    public void inject(com.google.android.apps.gsa.sidekick.main.optin.WebViewDialogFragment fragment) {
        new com.google.android.apps.gsa.sidekick.main.optin.WebDialogMembersInjector(
                com.google.android.apps.gsa.search.core.WebViewBinder::new).injectMembers(fragment);
    }

    /** The click interstitial logs and opens through the Now client, the account and a plain action helper. */
    @Override
    public void inject(com.google.android.apps.gsa.sidekick.main.actions.ClickInterstitialActivity activity) {
        new com.google.android.apps.gsa.sidekick.main.actions.ClickInterstitialActivityMembersInjector(
                this::nowRemoteClient, this::accountProvider,
                com.google.android.apps.gsa.sidekick.shared.helper.ActionHelperSpec::new,
                this.appComponent::getEventLogger, extraDexRegistryProvider(), this.appComponent::taskRunner)
                .injectMembers(activity);
    }

    /**
     * The survey screen: the task runner and Now client, a card factory over the app's clock, and
     * the future of the Now auth token that its cards are rendered with.
     */
    @Override
    public void inject(com.google.android.apps.gsa.sidekick.main.feedback.SurveyActivity activity) {
        new com.google.android.apps.gsa.sidekick.main.feedback.SurveyActivityMembersInjector(
                this.appComponent::taskRunner, this::nowRemoteClient,
                () -> com.google.common.util.concurrent.Futures.immediateFuture(
                        new com.google.android.apps.gsa.sidekick.shared.cards.CardAdapterFactory(this.appComponent.getClock())),
                this.appComponent::getClock,
                () -> this.appComponent.getNonUiTaskRunner().runNonUiTask(
                        new com.google.android.apps.gsa.shared.util.concurrent.NamedCallable<String>("SurveyActivity", "authToken", 2, 1) {
                            @Override
                            public String call() {
                                return accountProvider().getAuthToken(configFlags().getString(155), 1000L);
                            }
                        }))
                .injectMembers(activity);
    }

    private com.google.android.apps.gsa.search.core.google.gaia.AccountProvider accountProvider;

    /** The one provider of the signed-in Google account, kept in the account store. */
    synchronized com.google.android.apps.gsa.search.core.google.gaia.AccountProvider accountProvider() {
        if (this.accountProvider == null) {
            this.accountProvider = new com.google.android.apps.gsa.search.core.google.gaia.AccountProvider(this,
                    new com.google.android.apps.gsa.search.core.config.AccountConfig(configProvider()),
                    this.appComponent.taskRunner(),
                    new com.google.android.apps.gsa.search.core.google.gaia.AccountStore(this),
                    this.appComponent.getAccountManager(), backgroundTaskManager());
        }
        return this.accountProvider;
    }

    private com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig audioSessionConfig;

    /**
     * The spoken language settings, over the language list that the detector loads. The config
     * keeps an http engine and a logger that it does not read, so none is made for it.
     */
    synchronized com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig audioSessionConfig() {
        if (this.audioSessionConfig == null) {
            com.google.android.apps.gsa.search.core.config.AccountConfig accountConfig =
                    new com.google.android.apps.gsa.search.core.config.AccountConfig(configProvider());
            this.audioSessionConfig = (com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig)
                    new com.google.android.apps.gsa.search.core.voice.ConfigManagerFactory(() -> this,
                            this::configProvider, () -> accountConfig, () -> new PhenotypeSettings(this),
                            this::configFlags,
                            () -> new com.google.android.apps.gsa.speech.flags.HotwordFlagReader(configFlags()),
                            () -> null,
                            new com.google.android.apps.gsa.speech.language.detect.LanguageManagerFactory(
                                    this::configProvider, this::getResources, this.appComponent::getNonUiTaskRunner,
                                    com.google.android.apps.gsa.search.core.CoreSearchServices::new),
                            () -> null).get();
        }
        return this.audioSessionConfig;
    }

    private com.google.android.apps.gsa.velour.jar.VelourReleaseState velourReleaseState;

    /** The plugin release that the app runs: the asset release or the one last downloaded. */
    synchronized com.google.android.apps.gsa.velour.jar.VelourReleaseState velourReleaseState() {
        if (this.velourReleaseState == null) {
            this.velourReleaseState = (com.google.android.apps.gsa.velour.jar.VelourReleaseState)
                    new com.google.android.apps.gsa.velour.jar.ReleaseStateFactory(() -> this, this::configProvider,
                            this::jarStore,
                            this.appComponent::dumpableRegistry, this::configFlags,
                            this.appComponent::getImmutableMultimap, this::backgroundTaskManager,
                            this.appComponent::getVelourConfig).get();
        }
        return this.velourReleaseState;
    }

    private com.google.android.apps.gsa.velour.JarStore jarStore;

    /** The one store of the plugin jars, which the release state and the jar repository share. */
    synchronized com.google.android.apps.gsa.velour.JarStore jarStore() {
        if (this.jarStore == null) {
            this.jarStore = new com.google.android.apps.gsa.velour.JarStore(this);
        }
        return this.jarStore;
    }

    private com.google.android.apps.gsa.velour.jar.JarRepository jarRepository;

    /**
     * The plugin jars as this process serves them: from the jar store, after the asset jars are
     * extracted, with downloads through the bloblobber plugin.
     */
    synchronized com.google.android.apps.gsa.velour.jar.JarRepository jarRepository() {
        if (this.jarRepository == null) {
            ClassKey blobLobberKey = DynamicHostUtils.createJarHandle("bloblobber", BlobLobberStore.class);
            this.jarRepository = new com.google.android.apps.gsa.velour.jar.DumpableProvider(this::jarStore,
                    () -> (FutureSource) () -> this.appComponent.getTimeSource().getFeatureFuture(blobLobberKey),
                    this.appComponent::dumpableRegistry, this::velourReleaseState).get();
        }
        return this.jarRepository;
    }

    private com.google.android.apps.gsa.shared.velour.VelourManager velourManager;

    /**
     * The one plugin manager: it loads plugins from this process's jar repository, by the current
     * release's plugin map, and follows the release state's changes. Nothing needs connecting in
     * the process that holds the jars.
     */
    synchronized com.google.android.apps.gsa.shared.velour.VelourManager velourManager() {
        if (this.velourManager == null) {
            this.velourManager = (com.google.android.apps.gsa.shared.velour.VelourManager)
                    new com.google.android.apps.gsa.shared.velour.VelourManagerFactoryProvider(() -> this,
                            this.appComponent::taskRunner, this::jarRepository,
                            new com.google.android.apps.gsa.velour.jar.VelourRegistryProvider(this::velourReleaseState),
                            this::velourReleaseState, com.google.android.apps.gsa.velour.ModuleProvider.INSTANCE,
                            this::featureUsageTracker, this.appComponent::dumpableRegistry,
                            this.appComponent::getVelourConfig).get();
        }
        return this.velourManager;
    }

    /** The plugin jar service serves this process's jar repository to the plugin processes. */
    @Override
    public void inject(com.google.android.apps.gsa.velour.services.VelourService service) {
        new com.google.android.apps.gsa.velour.services.VelourServiceMembersInjector(this::jarRepository,
                this::velourManager, this::featureUsageTracker).injectMembers(service);
    }

    private com.google.android.apps.gsa.velour.FeatureUsageTracker featureUsageTracker;

    /**
     * The record of when each plugin feature was used, kept in the user preferences. Flag 891
     * turns it on; nothing else holds it back.
     */
    synchronized com.google.android.apps.gsa.velour.FeatureUsageTracker featureUsageTracker() {
        if (this.featureUsageTracker == null) {
            this.featureUsageTracker = (com.google.android.apps.gsa.velour.FeatureUsageTracker)
                    new com.google.android.apps.gsa.velour.FeatureUsageTrackerFactory(() -> Boolean.TRUE,
                            this::configFlags, this.appComponent::getClock,
                            () -> configProvider().getPreferences(), this.appComponent::getNonUiTaskRunner).get();
        }
        return this.featureUsageTracker;
    }

    @Override
    public void injectService(BlobDownloadedService service) {
        // The store comes from the bloblobber extra dex; the lease keys are its client task.
        ClassKey blobLobberKey = DynamicHostUtils.createJarHandle("bloblobber", BlobLobberStore.class);
        new BlobDownloadedServiceMembersInjector(
                () -> (FutureSource) () -> this.appComponent.getTimeSource().getFeatureFuture(blobLobberKey),
                this::backgroundTaskManager, BlobClientTaskProvider.INSTANCE).injectMembers(service);
    }

    /**
     * The launcher's trampoline reads the config flags, the string config, the search URL helper
     * and the user preferences, each only on the routes that need it.
     */
    @Override
    public void inject(SearchActivity activity) {
        new SearchActivityMembersInjector(this::configFlags, () -> new PhenotypeSettings(this),
                this::searchUrlHelper, this.appComponent::getBundleHelper).injectMembers(activity);
    }

    /**
     * The snapple voice service runs its UI tasks on the shared task executor, starts the
     * intents of its results from this application and reads the hotword flags.
     */
    @Override
    public void setService(com.google.android.apps.gsa.snapple.SnappleService service) {
        new com.google.android.apps.gsa.snapple.SnappleServiceInjector(
                () -> (com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor) this.appComponent.taskRunner(),
                () -> new com.google.android.apps.gsa.shared.util.intent.IntentStarter(this),
                () -> new com.google.android.apps.gsa.speech.flags.HotwordFlagReader(configFlags())).injectMembers(service);
    }

    private com.google.android.apps.gsa.search.core.google.SearchUrlHelper searchUrlHelper;

    /**
     * The search URL helper that the trampoline builds the terms-of-service page's address with:
     * it reads the search domain from the config and the phenotype settings, and the spoken
     * language, the account, the plugin release and the plugin usage from the app's one instance of
     * each, and the rest (the search domain, the corpora, the session, the discourse context, the
     * device's location) from the root component's one instance of each.
     */
    synchronized com.google.android.apps.gsa.search.core.google.SearchUrlHelper searchUrlHelper() {
        if (this.searchUrlHelper == null) {
            VelvetRootComponent root = this.velvetRootComponent;
            this.searchUrlHelper = new com.google.android.apps.gsa.search.core.google.SearchUrlHelper(
                    root.getSearchPreferences(), root.getServerConfig(), configFlags(), root.getPreferenceStore(),
                    root.getAtomicReference(), this.appComponent.getClock(), root.getSearchContext(),
                    root.getSearchHandler(), root.getTaskScheduler(),
                    new com.google.android.apps.gsa.search.core.google.ClientIdStore(this),
                    root.searchCore(),
                    audioSessionConfig(), root.getRecentRequests(), accountProvider(),
                    () -> java.util.Locale.getDefault().getCountry(),
                    () -> System.getProperty("http.agent"),
                    getResources(), root.getSearchEngine(), this.appComponent.getBundleHelper(),
                    root.searchDomainProperties(),
                    this, this.appComponent.getCoreUtils(), locationOracle(), root.getGaiaTokenClient(),
                    root.getFileStore(), velourReleaseState(), featureUsageTracker(),
                    () -> this.appComponent.getTimeSource().getFeatureFuture(
                            DynamicHostUtils.createJarHandle("bloblobber", BlobLobberStore.class)));
        }
        return this.searchUrlHelper;
    }

    /**
     * The event logger service stamps its logs with the app's clock, version and config, sends the
     * queued action logs through the search URL helper, and lets the crash, uncaught exception and
     * unresponsive web view counters add their events to each batch. No event processor is bound
     * in this app, so their set is empty.
     */
    @Override
    public void inject(com.google.android.apps.gsa.eventlogger.EventLoggerService service) {
        dagger.MembersInjector<Object> noMembers = dagger.internal.MembersInjectors.noOp();
        javax.inject.Provider<Object> clock = this.appComponent::getClock;
        javax.inject.Provider<?>[] counters = {
                new com.google.android.apps.gsa.eventlogger.SingletonNativeCrashLoggerSetProvider(
                        new com.google.android.apps.gsa.eventlogger.NativeCrashLoggerFactory(noMembers, () -> this, clock)),
                new com.google.android.apps.gsa.eventlogger.SingletonUncaughtExceptionLoggerSetProvider(
                        new com.google.android.apps.gsa.eventlogger.UncaughtExceptionLoggerFactory(noMembers, () -> this, clock)),
                new com.google.android.apps.gsa.eventlogger.SingletonWebViewUnresponsiveLoggerSetProvider(
                        new com.google.android.apps.gsa.eventlogger.WebViewUnresponsiveLoggerFactory(noMembers, clock,
                                this::configFlags, () -> configProvider().getPreferences()))};
        new com.google.android.apps.gsa.eventlogger.EventLoggerServiceMembersInjector(clock,
                this.appComponent::getRetryCount, this.appComponent::getVersionName,
                java.util.Collections::emptySet, this::configFlags, this::routingHttpEngine, this::searchUrlHelper,
                this::audioSessionConfig,
                () -> new com.google.android.apps.gsa.search.core.config.AccountConfig(configProvider()),
                com.google.android.apps.gsa.shared.logger.ErrorReporter::getInstance, () -> {
                    java.util.Set<Object> callbacks = new java.util.LinkedHashSet<>();
                    for (javax.inject.Provider<?> counter : counters) {
                        callbacks.addAll((java.util.Set<?>) counter.get());
                    }
                    return callbacks;
                }).injectMembers(service);
    }

    private com.google.android.apps.gsa.shared.io.RoutingHttpEngine routingHttpEngine;

    /**
     * The app's one routing http engine: it routes each request to the platform engine of the
     * default engine provider (Cronet is not shipped, so asking for it falls back there), rewrites
     * URLs by the rules of the settings provider, and keeps cookies in the WebViews' cookie jar.
     */
    synchronized com.google.android.apps.gsa.shared.io.RoutingHttpEngine routingHttpEngine() {
        if (this.routingHttpEngine == null) {
            com.google.android.apps.gsa.shared.io.HttpEngineConfig config =
                    new com.google.android.apps.gsa.search.core.httpengine.DefaultHttpEngineConfig();
            javax.inject.Provider<Object> engines =
                    new com.google.android.apps.gsa.search.core.httpengine.DefaultHttpEngineProviderFactory(
                            () -> config, () -> this, this.appComponent::getClock,
                            com.google.android.apps.gsa.shared.io.WebViewNavigationListener::new,
                            this.appComponent::taskRunner, () -> new com.google.android.apps.gsa.shared.io.FileStore(this),
                            com.google.android.apps.gsa.shared.io.HttpEngineCache::new,
                            com.google.android.apps.gsa.shared.logger.ErrorReporter::getInstance);
            this.routingHttpEngine = (com.google.android.apps.gsa.shared.io.RoutingHttpEngine)
                    new com.google.android.apps.gsa.search.core.httpengine.RoutingHttpEngineProvider(
                            () -> config,
                            () -> new com.google.android.apps.gsa.search.core.google.DomainUrlRewriter(getContentResolver()),
                            com.google.android.apps.gsa.search.core.SearchCoreDependency::new,
                            com.google.android.apps.gsa.search.core.SearchCore::new, () -> null, engines,
                            this.appComponent::taskRunner, this.appComponent::dumpableRegistry).get();
        }
        return this.routingHttpEngine;
    }

    /**
     * The trusted test service hands the app's config, task runner, clock, dump registry and
     * search URL helper to the nowdev feature, which it loads through the extra-dex registry on
     * bind. The Now cards objects only pass through; the lazy values are the feature's own, which
     * this app does not name, so they stay empty.
     */
    @Override
    public void inject(com.google.android.apps.gsa.devtools.TrustedTestService service) {
        javax.inject.Provider<Object> none = () -> null;
        new com.google.android.apps.gsa.devtools.TrustedTestServiceMembersInjector(extraDexRegistryProvider(),
                this::configProvider, this::configFlags, this.appComponent::taskRunner, this.appComponent::getClock,
                com.google.android.apps.gsa.sidekick.main.RootComponents2::new,
                com.google.android.apps.gsa.sidekick.main.SidekickManager::new,
                com.google.android.apps.gsa.sidekick.main.gcm.GcmService::new, this.appComponent::dumpableRegistry,
                this::searchUrlHelper, none, none,
                () -> android.support.v4.content.LocalBroadcastManager.getInstance(this), none, none,
                none, none, none, none, none, none, none, none, none, none, none, none, none, none)
                .injectMembers(service);
    }

    @Override
    public void inject(com.google.android.apps.gsa.search.core.imageloader.NetworkImageLoaderContentProvider provider) {
        new com.google.android.apps.gsa.search.core.imageloader.ContentProviderMembersInjector(
                this.appComponent::getClock, this::routingHttpEngine).injectMembers(provider);
    }

    @Override
    public void injectService(com.google.android.apps.gsa.cardsync.CardSyncWearableListenerService service) {
        new com.google.android.apps.gsa.cardsync.CardSyncWearableListenerServiceMembersInjector(
                () -> new com.google.android.apps.gsa.sidekick.main.wear.CardSyncer(this),
                this.appComponent::getBundleHelper).injectMembers(service);
    }
}
