/*
 * Declares the accessors of an object graph for the app's core. Four factory methods build an
 * object from an argument the caller supplies, and a long run of no-argument methods hand out
 * framework services, runners, stores, settings and deferred handles. It extends AppComponent, so
 * it offers that interface's members as well. Many accessors use raw generic types (Lazy,
 * Provider, List, Map, Set, Supplier, ListenableFuture, AtomicReference), so values read from them
 * come back as Object and need a cast. CoreComponentFactory shows one path through it: it takes a
 * CoreComponent from a Provider and turns each session name into a CorpusConfig passed to
 * createRequestSource.
 */
package com.google.android.apps.gsa.injection;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.PowerManager;
import android.view.accessibility.AccessibilityManager;

import com.google.android.apps.gsa.speech.audio.AudioRouter;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.executor.impl.request.CorpusConfig;
import com.google.android.apps.gsa.executor.impl.request.SearchTasks;
import com.google.android.apps.gsa.flags.BackgroundRunner;
import com.google.android.apps.gsa.flags.FlagsProvider;
import com.google.android.apps.gsa.flags.FlagsStore;
import com.google.android.apps.gsa.handsfree.HandsfreeState;
import com.google.android.apps.gsa.languagepack.LanguagePackManager;
import com.google.android.apps.gsa.location.FixProvider;
import com.google.android.apps.gsa.location.LocationOracleCore;
import com.google.android.apps.gsa.nownotificationlistener.NotificationDataHolder;
import com.google.android.apps.gsa.plus.PlusAccount;
import com.google.android.apps.gsa.search.bridge.VelourBridge;
import com.google.android.apps.gsa.search.core.AccountState;
import com.google.android.apps.gsa.search.core.AlarmScheduler;
import com.google.android.apps.gsa.search.core.FlagReader;
import com.google.android.apps.gsa.search.core.MultiUserState;
import com.google.android.apps.gsa.search.core.OptInStrings;
import com.google.android.apps.gsa.search.core.SearchConfig;
import com.google.android.apps.gsa.search.core.CorpusRegistry;
import com.google.android.apps.gsa.search.core.SearchPipeline;
import com.google.android.apps.gsa.search.core.state.SearchboxState;
import com.google.android.apps.gsa.search.core.apps.registry.AppRegistryProvider;
import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.search.core.discourse.DiscourseContextHelper;
import com.google.android.apps.gsa.search.core.discourse.SearchClock;
import com.google.android.apps.gsa.search.core.google.LocationSettings;
import com.google.android.apps.gsa.search.core.google.RlzController;
import com.google.android.apps.gsa.search.core.google.SearchDomainProperties;
import com.google.android.apps.gsa.search.core.google.SearchSessionInfo;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.logging.ClearcutLogger;
import com.google.android.apps.gsa.search.core.preferences.AccountConfigStore;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.search.core.query.store.QueryStore;
import com.google.android.apps.gsa.search.core.ranking.SourceRankingStats;
import com.google.android.apps.gsa.search.core.settings.SearchSettings;
import com.google.android.apps.gsa.search.core.device.DeviceLockState;
import com.google.android.apps.gsa.search.core.state.SearchCoreState;
import com.google.android.apps.gsa.search.core.state.TaskScheduler;
import com.google.android.apps.gsa.search.host.SearchHost;
import com.google.android.apps.gsa.search.shared.contact.ContactStore;
import com.google.android.apps.gsa.search.shared.history.SearchHistory;
import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.searchbox.client.gsa.api.SearchboxClient;
import com.google.android.apps.gsa.shared.api.ShortcutInstaller;
import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.io.ConnectivitySnapshot;
import com.google.android.apps.gsa.shared.io.CookieStore;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.io.InputStore;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.request.RequestSource;
import com.google.android.apps.gsa.shared.request.player.PlayerState;
import com.google.android.apps.gsa.shared.ui.Notifier;
import com.google.android.apps.gsa.shared.util.AccessibilityState;
import com.google.android.apps.gsa.shared.util.BackoffPolicy;
import com.google.android.apps.gsa.shared.util.CacheStore;
import com.google.android.apps.gsa.shared.util.ImageLoader;
import com.google.android.apps.gsa.shared.util.UserPreferences2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.apps.gsa.shared.util.device.DeviceStateMonitor;
import com.google.android.apps.gsa.shared.util.flags.FeatureFlags;
import com.google.android.apps.gsa.shared.util.ratelimit.RateLimiter;
import com.google.android.apps.gsa.shared.velour.VelourState;
import com.google.android.apps.gsa.shared.velour.api.ApiProxyFactory;
import com.google.android.apps.gsa.shared.velour.api.ApiProxyHandler;
import com.google.android.apps.gsa.sidekick.main.CardFactory;
import com.google.android.apps.gsa.sidekick.main.NowSyncClient;
import com.google.android.apps.gsa.sidekick.main.SidekickModule;
import com.google.android.apps.gsa.sidekick.main.builder.SidekickCardBuilder;
import com.google.android.apps.gsa.sidekick.main.calendar.CalendarStore;
import com.google.android.apps.gsa.sidekick.main.cards.CardRenderer;
import com.google.android.apps.gsa.sidekick.main.cardstore.SidekickCardStore;
import com.google.android.apps.gsa.sidekick.main.cards.NowCardsController2;
import com.google.android.apps.gsa.sidekick.main.entry.EntriesRefreshScheduler;
import com.google.android.apps.gsa.sidekick.main.entry.EntryCardFilter;
import com.google.android.apps.gsa.sidekick.main.entry.EntryController;
import com.google.android.apps.gsa.sidekick.main.entry.EntryDiagnostics;
import com.google.android.apps.gsa.sidekick.main.entry.EntryVisibilityFilter;
import com.google.android.apps.gsa.sidekick.main.gcm.GcmRegistrar;
import com.google.android.apps.gsa.sidekick.main.inject.ExecutedUserActionStore;
import com.google.android.apps.gsa.sidekick.main.inject.IdlePredictor;
import com.google.android.apps.gsa.sidekick.main.inject.SidekickRequestHelper;
import com.google.android.apps.gsa.sidekick.main.inject.SystemNotificationManager;
import com.google.android.apps.gsa.sidekick.main.kato.KatoState;
import com.google.android.apps.gsa.sidekick.main.kato.SettingsChangeRefresher;
import com.google.android.apps.gsa.sidekick.main.local.LocalEntryStore;
import com.google.android.apps.gsa.sidekick.main.SidekickManager;
import com.google.android.apps.gsa.sidekick.main.notifications.NotificationListener;
import com.google.android.apps.gsa.sidekick.main.notifications.NowNotificationManager;
import com.google.android.apps.gsa.sidekick.main.reminders.RemindersHelper;
import com.google.android.apps.gsa.sidekick.shared.training.TrainingSession;
import com.google.android.apps.gsa.sidekick.main.trigger.CoreEntryManager;
import com.google.android.apps.gsa.sidekick.main.trigger.TriggerRegistry;
import com.google.android.apps.gsa.sidekick.shared.SidekickTokenStore;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.sidekick.shared.helper.SidekickCardHelper;
import com.google.android.apps.gsa.sidekick.shared.helper.SidekickHelper;
import com.google.android.apps.gsa.sidekick.shared.snackbar.SnackbarManager;
import com.google.android.apps.gsa.sidekick.shared.snackbar.SnackbarManager2;
import com.google.android.apps.gsa.speech.audio2.AudioResultListener;
import com.google.android.apps.gsa.speech.audio.route.AudioRouteConfig;
import com.google.android.apps.gsa.speech.audio.sound.SoundManager;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.microdetection.DetectionListener;
import com.google.android.apps.gsa.speech.microdetection.HotwordStatsTracker;
import com.google.android.apps.gsa.speech.microdetection.adapter.MicrodetectionAdapter;
import com.google.android.apps.gsa.speech.pipeline.core.SpeechPipeline;
import com.google.android.apps.gsa.speech.recognizer.RecognizerComponent;
import com.google.android.apps.gsa.speech.recognizer.RecognizerEnvironment;
import com.google.android.apps.gsa.speech.routing.SpeechRouter;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;
import com.google.android.apps.gsa.velour.FeatureUsageTracker;
import com.google.android.apps.gsa.velour.dynamichosts.api.DynamicHostApi;
import com.google.android.apps.gsa.velour.dynamichosts.api.DynamicServiceContext;
import com.google.android.apps.gsa.velour.dynamichosts.api.HostAdapter;
import com.google.android.apps.gsa.velour.dynamichosts.api.HostAdapterSpec;
import com.google.android.apps.gsa.velour.jar.JarRepository;
import com.google.android.apps.gsa.velour.jar.VelourReleaseState;
import com.google.android.libraries.clock.Clock;
import com.google.android.libraries.clock.Clock;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.ListenableFuture;

import dagger.Lazy;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Provider;

/**
 * CoreComponentFactory casts its provider's result to this type, so that provider must yield an
 * object implementing CoreComponent or the cast fails with ClassCastException.
 */
public interface CoreComponent extends AppComponent {
  /**
   * Each loadSession call in CoreComponentFactory lands here with a fresh CorpusConfig wrapping
   * the session name, and the returned RequestSource is handed back as a Session, so this return
   * type must be assignable to Session for that code to compile. The final modifier on an
   * interface parameter places no constraint on implementations.
   */
  RequestSource createRequestSource(final CorpusConfig corpusConfig);

  /**
   * Unlike the no-argument accessors, this takes its HostAdapterSpec from each caller and builds a
   * HostAdapter from whichever spec it is given.
   */
  HostAdapter createHostAdapter(final HostAdapterSpec authStore);

  /**
   * Takes a DynamicServiceContext per call and returns a DynamicHostApi for it; as with the other
   * create methods, the argument comes from the caller rather than from the graph.
   */
  DynamicHostApi createDynamicHost(final DynamicServiceContext request);

  /**
   * Builds a VelourBridge around the given ApiProxyHandler; the three ApiProxyFactory accessors
   * further down take no arguments, so this is the only method here that accepts a handler.
   */
  VelourBridge createVelourBridge(final ApiProxyHandler apiProxyHandler);

  DumpableRegistry dumpableRegistry();

  GsaConfigFlags gsaConfigFlags();

  /**
   * getAppStateStore also returns this same library Clock type; the signatures alone do not say
   * whether the two give back one object.
   */
  Clock getLibraryClock();

  /**
   * Returns the support library's LocalBroadcastManager, whose broadcasts reach only receivers
   * registered within the same process.
   */
  android.support.v4.content.LocalBroadcastManager getFragmentManager();

  FeatureFlags getFeatureFlags();

  NowRemoteClient getSidekickClient();

  /**
   * This accessor and the PowerManager, AccessibilityManager, ContentResolver, SensorManager and
   * AudioManager accessors hand Android framework objects straight to callers, so code holding the
   * component need not look them up through a Context.
   */
  PackageManager getPackageManager();

  DeviceStateMonitor getDeviceStateMonitor();

  PowerManager getPowerManager();

  WorkDataConnection getMultiUserManager();

  BackoffPolicy getBackoffPolicy();

  UserPreferences2 getTimeSource();

  TaskExecutor getExecutorService();

  /**
   * Separate from TaskRunnerUi just below; each caller takes the runner type its own code is
   * written against.
   */
  TaskRunnerNonUi getTaskRunnerNonUi();

  TaskRunnerUi getTaskRunnerUi();

  AccessibilityManager getAccessibilityManager();

  AccessibilityState getUsageTracker();

  RateLimiter getRateLimiter();

  /**
   * Raw Guava Supplier: its get() is typed as Object, so callers cast the supplied value.
   */
  Supplier imageViewerFutureSupplier();

  Context getContext();

  /**
   * A plain String result; the type does not exclude null, and getLanguageTag has the same shape.
   */
  String getAccountName();

  Resources getResources();

  Clock getAppStateStore();

  EventLogger2 getEventLogger();

  /**
   * Primitive boolean, so unlike the boxed getPriorityLevel there is no null result to guard
   * against; isDeviceIdle and isRtlLayout share this shape.
   */
  boolean isLowRamDevice();

  ContentResolver getContentResolver();

  CacheStore getCacheStore();

  /**
   * One of three accessors typed ApiProxyFactory, with getSharedCache and getApiProxyFactory;
   * since they share a type, callers choose among them by method rather than by type.
   */
  ApiProxyFactory getPreferenceCache();

  ApiProxyFactory getSharedCache();

  ExtraDexRegistry getGateway();

  AlarmScheduler getAlarmScheduler();

  /**
   * First of many dagger.Lazy accessors: nothing behind it is built until the first get(), and
   * later get() calls on that same Lazy return the same object. The raw type makes get() return
   * Object, so callers cast.
   */
  Lazy getNetworkMonitor();

  CookieStore getConfigStore();

  SearchConfig getSearchConfig();

  SidekickModule getSidekickEntryStore();

  SidekickHelper getSidekickHelper();

  SearchHistory getSearchHistory();

  Lazy getLocaleCache();

  DiscourseContextHelper getRecentRequests();

  Lazy getTrustedHosts();

  EntriesRefreshScheduler getEntryProvider();

  /**
   * Raw Guava ListenableFuture: get() blocks until the value is ready and throws
   * ExecutionException if the computation failed, while addListener runs code on completion
   * without blocking; getFutureValue returns the same type.
   */
  ListenableFuture getPendingResult();

  EntryController getSidekickReceiver();

  /**
   * First of eight FutureSource accessors, with getIdleDetector, getDelayedTaskRunner,
   * getRequestCache, getWorkQueue, getSearchStats, getCacheHub and getDispatcher; they share one
   * type but are separate methods.
   */
  FutureSource getFeedbackCollector();

  /**
   * getEntryBinder, next, has the same EntryVisibilityFilter return type; which object each yields
   * is up to the implementation.
   */
  EntryVisibilityFilter getEntryRenderer();

  EntryVisibilityFilter getEntryBinder();

  EntryCardFilter getEntryCache();

  Lazy getTokenCache();

  ExecutedUserActionStore getInjectionRegistry();

  Lazy getSessionCache();

  FeatureUsageTracker getFeatureUsageTracker();

  FlagsProvider getFlagsProvider();

  FlagsStore getFlagsStore();

  boolean isDeviceIdle();

  Lazy getRuntimeCache();

  SearchCoreState getSearchCoreState();

  Notifier getNotifier();

  String getLanguageTag();

  /**
   * Boxed Integer rather than int: a caller that unboxes it gets a NullPointerException if null is
   * returned.
   */
  Integer getPriorityLevel();

  SensorManager getSensorManager();

  SidekickCardHelper getSidekickCardHelper();

  TaskScheduler getSuggestionLog();

  MicrodetectionAdapter getMicrodetectionAdapter();

  /** The app that the user chose as the assistant (an AssistantRegistry). */
  com.google.android.apps.gsa.search.core.assist.AssistPackageProvider getSearchClock();

  FutureSource getIdleDetector();

  AudioManager getAudioManager();

  AudioRouter getShortcutConfig();

  Lazy getCalendarCache();

  AudioRouteConfig getAudioCapture();

  SoundManager getAudioEncoder();

  Lazy getAudioSession();

  FutureSource getDelayedTaskRunner();

  /**
   * Raw AtomicReference: its held value can be read and replaced atomically with get, set and
   * compareAndSet, and every caller holding this same reference sees the others' updates; get() is
   * typed Object.
   */
  AtomicReference getAtomicReference();

  CalendarStore getCalendarStore();

  boolean isRtlLayout();

  SourceRankingStats getSearchCoreCache();

  LocalEntryStore getLocalEntryStore();

  /**
   * First of four ImageLoader accessors, with getHandlerWorker, getClockFactory and
   * getTimerFactory.
   */
  ImageLoader getHandlerFactory();

  ImageLoader getHandlerWorker();

  Lazy getAccountManager();

  SidekickTokenStore getSidekickTokenStore();

  LanguagePackManager getLanguagePackManager();

  QueryStore getQueryStore();

  Lazy getBillingHelper();

  EntryDiagnostics getDiagnostics();

  LocationOracleCore getLocationManager();

  LocationSettings getGaiaTokenClient();

  Lazy getGaiaCache();

  NowSyncClient getTrustedDeviceStore();

  AccountProvider getGaiaAccountManager();

  /**
   * getPreferences further down has the same SharedPreferences type; with either, edits take
   * effect only after the Editor's apply or commit.
   */
  SharedPreferences getSharedPreferences();

  /**
   * getAccountPrefs further down returns the same PreferencesWrapper type.
   */
  PreferencesWrapper getAccountPreferences();

  DetectionListener getMicrodetectionState();

  /** The app's hotword detection state, which the hotword worker and the recognizer share. */
  com.google.android.apps.gsa.speech.microdetection.MicroDetector getMicroDetector();

  Lazy getAssetCache();

  /**
   * Raw javax.inject Provider: each get() asks the binding for an instance, which may be new each
   * time or shared depending on how it is bound; unlike Lazy, repeated calls are not promised to
   * return one object.
   */
  Provider getMemoryProvider();

  ConnectivitySnapshot getTaskDelegate();

  SidekickRequestHelper getInjector();

  Provider getFactoryProvider();

  FileStore getFileStore();

  Lazy getUrlCache();

  InputStore getInputStore();

  ImageLoader getClockFactory();

  FutureSource getRequestCache();

  TriggerRegistry getTriggerRegistry();

  FutureSource getWorkQueue();

  GcmRegistrar getGcmRegistrar();

  AudioPreferences getCancellationPolicy();

  CardFactory getCardFactory();

  FixProvider getLocationProvider();

  RemindersHelper getEntryFactory();

  OptInStrings getDataStore();

  SpeechPipeline getSpeechPipeline();

  Lazy getRemoteCache();

  Lazy getLocalCache();

  JarRepository getVelourRuntime();

  ConfigProvider getConfigFlags();

  Lazy getHandsfreeCache();

  /** Whether hands-free voice search is on. */
  com.google.android.apps.gsa.handsfree.HandsFreeSettings getHandsfreeState();

  /**
   * getSharedReference also returns AudioResultListener.
   */
  AudioResultListener getSpeechUtils();

  Lazy getSpeechCache();

  HotwordStatsTracker getSpeechRecognizer();

  Lazy getOfflineCache();

  Lazy getStorageCache();

  RoutingHttpEngine getFileCache();

  Lazy getVoiceActionCache();

  AppRegistryProvider getLoggingStore();

  Lazy getNotificationCache();

  Lazy getAlarmCache();

  ImageLoader getTimerFactory();

  ContactStore getContactStore();

  PlusAccount getPlusAccount();

  /**
   * Raw List, like the Map and Set accessors below: elements come out as Object and need a cast.
   */
  List getTaskList();

  CardRenderer getCardRenderer();

  RlzController getTaskScheduler();

  DeviceLockState getSearchSettings();

  SearchSessionInfo getSearchHandler();

  Lazy getRecentCache();

  PhenotypeSettings getServerConfig();

  Lazy getResponseCache();

  SearchSettings getSearchDelegate();

  AccountConfig getSearchPreferences();

  Lazy getQueryCache();

  SearchUrlHelper getSearchProvider();

  Lazy getSearchSession();

  SidekickCardBuilder getSidekickCardBuilder();

  Lazy getSuggestCache();

  SettingsChangeRefresher getSidekickTaskRunner();

  IdlePredictor getSidekickInjector();

  SnackbarManager getSnackbarPresenter();

  HotwordFlagReader getSpeechPreferences();

  SpeechRouter getSpeechRouter();

  Lazy getSpeechBuffer();

  SharedPreferences getPreferences();

  PreferencesWrapper getAccountPrefs();

  SearchTasks getSearchTasks();

  KatoState getKatoState();

  NotificationListener getNotificationListener();

  ListenableFuture getFutureValue();

  NowNotificationManager getNotificationManager();

  SearchPipeline getSearchPipeline();

  SystemNotificationManager getEntryInjector();

  Lazy getStatCache();

  NowCardsController2 getHistoryRecorder();

  Lazy getPlayerCache();

  Lazy getTimelineCache();

  FlagReader getSearchEngine();

  Lazy getSearchBackend();

  AccountState getSearchCore();

  Lazy getSearchQueue();

  Map getPropertyMap();

  CorpusRegistry getSearchContext();

  Lazy getCookieCache();

  SidekickCardStore getSidekickCardStore();

  VelourState getVelourState();

  Provider getSearchAuth();

  AccountConfigStore getPreferenceStore();

  SearchHost getSearchHost();

  /**
   * Returns a FutureSource, whereas searchStats just below returns SearchStats directly.
   */
  FutureSource getSearchStats();

  /** The one state of the current search conversation, which the action cards log with too. */
  com.google.android.apps.gsa.search.shared.stats.SearchStats searchStats();

  SearchboxClient getSearchboxClient();

  SearchboxState getSearchboxState();

  Lazy getSearchboxCache();

  ApiProxyFactory getApiProxyFactory();

  /** The accounts' Now opt-in settings, one for the app. */
  com.google.android.apps.gsa.search.core.NowOptInSettings getNowOptInSettings();

  /** The app's one speech level, which recognition writes and the UIs show. */
  com.google.android.apps.gsa.shared.util.SpeechLevelSource getSpeechLevelSource();

  PlayerState getPlayerState();

  ClearcutLogger getLoggingSession();

  TrainingSession getTrainingSession();

  Provider getTrainingStore();

  Lazy getTrainingCache();

  Lazy getTrainingQueue();

  SnackbarManager2 getSnackbarManager();

  Set getEnabledFeatures();

  MultiUserState getMultiUserState();

  Lazy getTaskCache();

  VelourReleaseState getVelourBinder();

  BackgroundTaskScheduler getTasks();

  Lazy getTasksCache();

  AudioResultListener getSharedReference();

  Lazy getSharedRegistry();

  AudioSessionConfig getSearchState();

  Lazy getOrchestrator();

  SidekickManager getSidekickManager();

  Lazy getPendingCache();

  FutureSource getCacheHub();

  FutureSource getDispatcher();

  BackgroundRunner getBackgroundRunner();

  CoreEntryManager getCoreEntryManager();

  RecognizerComponent getMicrophoneInput();

  NotificationDataHolder getNowNotificationListener();

  RecognizerEnvironment getSpeechSessionFactory();

  /**
   * This and the last two accessors drop the get prefix, as dumpableRegistry, gsaConfigFlags,
   * imageViewerFutureSupplier and searchStats do; they work like the other no-argument accessors.
   */
  SearchDomainProperties searchDomainProperties();

  ShortcutInstaller shortcutInstaller();

  /**
   * Plain TaskRunner, a type distinct from the TaskRunnerUi and TaskRunnerNonUi accessors above.
   */
  TaskRunner taskRunner();
}
