/*
 * Reacts to search state changes for the search service by turning ServiceState, SearchState,
 * ActionState and RecognitionState updates into UI launches, toasts, background tasks and calls on
 * the active client held by LegacySearchController. The constructor registers receivers for
 * navigation state, screen-off and user-present, and connectivity, which feed lock and network
 * state back into ServiceState, and dispose unregisters them. onStateChanged tests the event's
 * flag bits and works through fixed stages in order, and launching a UI returns early and skips
 * every later stage for that event. The last cards, decision and client config are kept so that
 * unchanged cards are not sent again.
 */
package com.google.android.apps.gsa.search.core.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.google.android.apps.gsa.assist.AssistUtils;
import com.google.android.apps.gsa.assist.ScreenAssistOptInManager;
import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.connectivity.ConnectivityMonitor;
import com.google.android.apps.gsa.search.core.discourse.DiscourseContextHelper;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.device.DeviceLockState;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.search.core.preferences.PrivacyAndAccountFragment;

import com.google.android.apps.gsa.search.core.state.ActionState;
import com.google.android.apps.gsa.search.core.state.AudioState;
import com.google.android.apps.gsa.search.core.state.RecognitionState;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.SearchboxStateDeps;
import com.google.android.apps.gsa.search.core.state.SearchboxStateListener;
import com.google.android.apps.gsa.search.core.state.ServiceState;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.apps.gsa.search.shared.assist.AssistLauncher;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.search.shared.stats.SearchStats;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.ui.intent.IntentFactory;
import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;
import com.google.android.googlequicksearchbox.R;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableMap;
import com.google.protos.search.result.SearchResultProto;

import dagger.Lazy;

import java.util.List;
import java.util.Map;

public class ServiceWorker extends com.google.android.apps.gsa.search.core.service.worker.ServiceWorker {
   /**
    * Immutable static map of four one-letter codes to the integers 1 to 4, shared by all
    * instances.
    */
   static final Map<String, Integer> MODE_CODES = ImmutableMap.of("d", Integer.valueOf(1), "r", Integer.valueOf(2), "w", Integer.valueOf(3), "b", Integer.valueOf(4));
   private final AccountConfig accountConfig;
   private final SearchboxStateDeps stateHolder;
   private final SearchboxStateListener stateUpdater;
   private final Lazy<LegacySearchController> workerHolder;
   private final Lazy<DiscourseContextHelper> discourseContextHelper;
   private final AssistLauncher commandRunner;
   private final Lazy<IntentDispatcher> intentDispatcher;
   private final Lazy<AccountProvider> gaiaAccountProvider;
   private final GsaConfigFlags configFlags;
   private final PreferencesWrapper preferences;
   private final ConnectivityMonitor connectivityReceiver;
   private final Context mContext;
   private final BackgroundTaskScheduler taskScheduler;
   final ServiceState sessionState;
   private final SearchState requestState;
   private final ActionState voiceState;
   private final RecognitionState recognitionState;
   final Lazy<DeviceLockState> keyguardProvider;
   private final Lazy<SearchStats> searchStatsProvider;
   private final BroadcastReceiver navigationReceiver;
   private final BroadcastReceiver screenReceiver;
   /**
    * Cards and decision from the last updateCards call, and the client config from the last
    * card-related event, which onStateChanged compares against to skip repeated updates.
    */
   private List lastCards;
   private ClientConfig lastClientConfig;
   private CardDecision lastDecision;
   
   public ServiceWorker(ServiceState sessionState, SearchState requestState, ActionState voiceState, AudioState audioState, RecognitionState recognitionState, Lazy<LegacySearchController> legacySearchControllerProvider, SearchboxStateListener stateUpdater, SearchboxStateDeps stateHolder, Lazy<IntentDispatcher> intentDispatcherProvider, AssistLauncher commandRunner, Context context, BackgroundTaskScheduler taskScheduler, GsaConfigFlags configFlags, AccountConfig accountConfig, PreferencesWrapper preferences, Lazy<AccountProvider> accountProvider, Lazy<DeviceLockState> keyguardProvider, Lazy<SearchStats> searchStatsProvider, Lazy<DiscourseContextHelper> discourseContextHelper) {
      super(27);
      // Screen off stores whatever DeviceLockState reports, while USER_PRESENT, sent once the user
      // unlocks, stores unlocked.
      this.screenReceiver = new BroadcastReceiver() {
         @Override
         public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            if(Intent.ACTION_SCREEN_OFF.equals(intentAction)) {
               ServiceWorker.this.sessionState.setDeviceLocked(ServiceWorker.this.keyguardProvider.get().isDeviceLocked());
            } else if(Intent.ACTION_USER_PRESENT.equals(intentAction)) {
               ServiceWorker.this.sessionState.setDeviceLocked(false);
            }

         }
      };
      this.sessionState = sessionState;
      this.requestState = requestState;
      this.voiceState = voiceState;
      this.recognitionState = recognitionState;
      this.workerHolder = legacySearchControllerProvider;
      this.stateUpdater = stateUpdater;
      this.stateHolder = stateHolder;
      this.intentDispatcher = intentDispatcherProvider;
      this.commandRunner = commandRunner;
      this.mContext = context;
      this.taskScheduler = taskScheduler;
      this.configFlags = configFlags;
      this.accountConfig = accountConfig;
      this.preferences = preferences;
      this.gaiaAccountProvider = accountProvider;
      this.keyguardProvider = keyguardProvider;
      this.searchStatsProvider = searchStatsProvider;
      this.discourseContextHelper = discourseContextHelper;
      // Created here but started only below, after the navigation and screen receivers are
      // registered.
      this.connectivityReceiver = new ConnectivityMonitor(this.mContext, this.configFlags, sessionState, requestState, audioState);
      this.navigationReceiver = new NavigationStateReceiver(this);
      this.mContext.registerReceiver(this.navigationReceiver, new IntentFilter("com.google.android.apps.gmm.NAVIGATION_STATE"));
      IntentFilter screenFilter = new IntentFilter();
      screenFilter.addAction(Intent.ACTION_USER_PRESENT);
      screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
      this.mContext.registerReceiver(this.screenReceiver, screenFilter);
      ConnectivityMonitor monitor = this.connectivityReceiver;
      // mStarted is set before registering so that dispose knows this receiver must be
      // unregistered.
      monitor.mStarted = true;
      // The sticky broadcast, if any, gives the current network state right away.
      Intent stickyIntent = monitor.mContext.registerReceiver(monitor, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
      // With no sticky broadcast, setNetworkType is not called and ServiceState keeps its current
      // value.
      if(stickyIntent != null) {
         int networkType = monitor.getNetworkType(stickyIntent);
         monitor.sessionState.setNetworkType(networkType);
      }
   }
   
   @Override
   public final void dispose() {
      // The monitor is unregistered only if started, and its network type is reset to -1. The
      // other two receivers are unregistered unconditionally, so a second dispose makes Android's
      // unregisterReceiver throw IllegalArgumentException.
      ConnectivityMonitor monitor = this.connectivityReceiver;
      if(monitor.mStarted) {
         monitor.mContext.unregisterReceiver(monitor);
         monitor.mStarted = false;
         monitor.sessionState.setNetworkType(-1);
      }
      this.mContext.unregisterReceiver(this.navigationReceiver);
      this.mContext.unregisterReceiver(this.screenReceiver);
   }
   
   @Override
   public void onStateChanged(StateEvent event) {
      // Flag bit 32 marks a ServiceState change and gates both the account toast here and the
      // launch stages below.
      boolean serviceStateChanged = event.hasAnyFlag(32L);
      if(serviceStateChanged) {
         boolean suggestMode = true;
         ServiceState intentToStart = this.sessionState;
         // The toast is shown only when bit 2 of startFlags is clear and stateFlags passes
         // hasFlags(512, 0).
         if((2 & intentToStart.startFlags) != 0 || !intentToStart.stateFlags.hasFlags(512L, 0L)) {
            suggestMode = false;
         }

         if(suggestMode) {
            Intent accountIntent = PrivacyAndAccountFragment.createAccountIntent(this.mContext.getPackageName(), true);
            String accountName = this.accountConfig.getAccountName();
            // With no account name there is no toast and no count change. Otherwise the counter
            // stored under account_mismatch_ plus the context hash goes up by one, so a stored 2
            // becomes 3.
            if(accountName != null) {
               this.workerHolder.get().showToast(accountIntent, R.string.searching_as_account, accountName);
               AccountConfig config = this.accountConfig;
               int contextHash = this.sessionState.getContextHash();
               int count = config.getMismatchCount(contextHash) + 1;
               config.accountInfo.getPreferences().editPreferences().putInt("account_mismatch_" + contextHash, count).apply();
            }
         }

         // Runs on every ServiceState change, whether or not the toast was shown, so the discourse
         // helper holds the latest assist context.
         this.discourseContextHelper.get().assistContext = this.sessionState.assistContext;
      }

      // While updates are suppressed, nothing below runs, including the client updates.
      if(!this.sessionState.updatesSuppressed) {
         if(event.hasAnyFlag(32L)) {
            SearchboxStateDeps deps = this.stateHolder;
            ServiceState startedState = (ServiceState)deps.searchStateProvider.get();
            // A started state of 1 is copied to currentStartedState and triggers onReset on the
            // deps' listener before the suggest-mode flags are sent.
            boolean justStarted = startedState.getStartedState() == 1;
            if(justStarted) {
               startedState.currentStartedState = 1;
            }

            if(justStarted) {
               ((SearchboxStateListener)deps.stateProvider.get()).onReset();
            }

            SearchboxStateListener listener = this.stateUpdater;
            ServiceState notificationState = this.sessionState;
            // -1 is sent when startOverride is set or when the computed flags equal the stored
            // notificationFlags. Otherwise the flags are 1 if stateFlags has bit 1 or 2, else 6 (2
            // | 4) when the hotword retraining notification is wanted, else 0. For example, a
            // stored 0 with retraining wanted sends 6 and stores 6.
            int suggestModeFlags = -1;
            if(!notificationState.startOverride) {
               int flags = 0;
               boolean hasFlags = notificationState.stateFlags.hasAnyFlag(3L);
               if(hasFlags) {
                  flags = 0 | 1;
               }

               boolean showRetraining = !hasFlags && notificationState.showHotwordRetrainingNotification;
               if(showRetraining) {
                  flags |= 2;
                  if(notificationState.showHotwordRetrainingNotification) {
                     flags |= 4;
                  }
               }

               if(notificationState.notificationFlags == flags) {
                  flags = suggestModeFlags;
               } else {
                  notificationState.notificationFlags = flags;
               }

               suggestModeFlags = flags;
            }

            listener.onSuggestModeChanged(suggestModeFlags);
            ServiceState launchRequestState = this.sessionState;
            int uiToLaunch = 0;
            // The pending UI request is read once and cleared, so a later event does not launch it
            // again.
            if(launchRequestState.uiToLaunchForVoiceSearch != 0) {
               uiToLaunch = launchRequestState.uiToLaunchForVoiceSearch;
               launchRequestState.uiToLaunchForVoiceSearch = 0;
            }

            // Screen assist requests fall back to launching the UI when assist is not started.
            boolean handled;
            // Values 1 and 4 launch the UI directly. Values 3 and 8 first try screen assist, which
            // needs a device that supports it, a signed-in account not yet opted in and a
            // supported locale. They fall through to a UI launch when that check fails or
            // AssistLauncher.launch returns false. Values 0, 2, 5, 6 and 7, and any other value,
            // launch nothing.
            launch: {
               if(uiToLaunch != 0) {
                  switch(uiToLaunch) {
                  case 1:
                  case 4:
                     break;
                  case 3:
                  case 8:
                     if(AndroidVersion.SUPPORTS_SCREEN_ASSIST && this.gaiaAccountProvider.get().getAccount() != null && !ScreenAssistOptInManager.isOptedIn(this.preferences, this.gaiaAccountProvider.get().getAccount()) && AssistUtils.isLocaleSupported(this.configFlags)) {
                        this.searchStatsProvider.get().statsLogger.logEvent(3);
                        if(this.commandRunner.launch(3, false, null)) {
                           handled = true;
                           break launch;
                        }
                     }
                     break;
                  case 2:
                  case 5:
                  case 6:
                  case 7:
                  default:
                     handled = false;
                     break launch;
                  }

                  Bundle uiExtras = new Bundle();
                  ActiveRequest request = this.workerHolder.get().activeClient;
                  // Without an active request, the bundle is filled with a 100 ms timeout.
                  long timeout = request != null?request.timeoutMs:100L;
                  this.requestState.fillBundle(timeout, uiExtras);
                  Intent uiIntent = IntentFactory.createIntentForUi(this.mContext, uiToLaunch);
                  ServiceIntents.putExtras(uiIntent, uiExtras, 100L, true);
                  this.intentDispatcher.get().dispatch(uiIntent);
                  handled = true;
                  break launch;
               }

               handled = false;
            }

            // Returning here skips the home request, launch recording, activity switch and all
            // client updates for this event.
            if(handled) {
               return;
            }

            ServiceState homeState = this.sessionState;
            boolean sendHomeRequest = false;
            // The home request needs config flag 436 and a pending request, and the pending mark
            // is cleared even when the request is throttled. The minimum gap is flag 393 in
            // minutes, so 30 gives 1,800,000 ms, and a lastUpdateTime of 0 is never throttled.
            if(homeState.configFlags.getBoolean(436) && homeState.homeRequestPending) {
               homeState.homeRequestPending = false;
               long pollRegistrationBackendMs = homeState.lifecycleProvider.elapsedRealtime();
               long pollRegistrationThreshold = 60000L * (long)homeState.configFlags.getInteger(393);
               if(homeState.lastUpdateTime <= 0L || pollRegistrationBackendMs - homeState.lastUpdateTime >= pollRegistrationThreshold) {
                  homeState.lastUpdateTime = pollRegistrationBackendMs;
                  sendHomeRequest = true;
               }
            }

            if(sendHomeRequest) {
               // Flag 536 picks the task that sends the home request directly over the one that
               // first refreshes the search domain, and either is scheduled with a 0 delay.
               if(this.configFlags.getBoolean(536)) {
                  this.taskScheduler.runAfter("send_gsa_home_request", 0L);
               } else {
                  this.taskScheduler.runAfter("refresh_search_domain_then_send_gsa_home_request", 0L);
               }
            }

            boolean recordLaunch = false;
            ServiceState launchState = this.sessionState;
            // launchRecorded makes recordLaunch run at most once while it stays set, and only when
            // the client config bit and config flag 1054 allow it.
            if(!launchState.launchRecorded && launchState.clientConfig.stateFlags.isFlagSet(17592186044416L) && launchState.configFlags.getBoolean(1054)) {
               launchState.launchRecorded = true;
               recordLaunch = true;
            }

            if(recordLaunch) {
               this.taskScheduler.recordLaunch();
            }

            // Switching to the results activity needs an active client and logs event 284 with the
            // request id. The keyguard is queried only on API 21 and up, and resultsEnabled is
            // true if voice or typed results are enabled.
            if(this.sessionState.hasActivityToSwitch()) {
               LegacySearchController legacyController = this.workerHolder.get();
               if(legacyController.hasActiveClient()) {
                  ActiveRequest client = legacyController.activeClient;
                  EventLogger.log(EventLogger.createEvent(284).setRequestId(this.requestState.query.getRequestIdString()));
                  ClientConfig clientConfig = this.sessionState.clientConfig;
                  boolean resultsEnabled = clientConfig.isVoiceResultsEnabled() || clientConfig.isTypedResultsEnabled();
                  Bundle resultExtras = new Bundle();
                  this.requestState.fillBundle(client.timeoutMs, resultExtras);
                  Intent resultIntent = ServiceIntents.createIntent(this.mContext, resultExtras, client, this.sessionState.activityToSwitchToForResults, AndroidVersion.SDK_INT >= 21 && this.keyguardProvider.get().isKeyguardLocked(), !clientConfig.stateFlags.isFlagSet(34359738368L), resultsEnabled);
                  this.intentDispatcher.get().dispatch(resultIntent);
               }
            }
         }

         // Client updates need a nonzero client id and an active client. Each kind is chosen by
         // its own event bits: 1 for the query, 2 or 32 for cards, and 512 or 2 for recognition
         // results.
         if(this.sessionState.currentClientId != 0L) {
            LegacySearchController controller = this.workerHolder.get();
            if(controller.hasActiveClient()) {
               ActiveRequest client = controller.activeClient;
               if(event.hasAnyFlag(1L)) {
                  SearchState searchQuery = this.requestState;
                  Query newQuery;
                  // queryDispatched ensures the query is handed over once. It also needs client
                  // config bit 64 and a query that is dispatchable, uncommitted and matches a
                  // requested, unfinished action.
                  if(((ServiceState)searchQuery.serviceStateProvider.get()).clientConfig.stateFlags.isFlagSet(64L)) {
                     ActionState actionState = (ActionState)searchQuery.actionStateProvider.get();
                     if(!searchQuery.queryDispatched && !searchQuery.isQueryCommitted() && searchQuery.query.isDispatchable() && actionState.matchesCurrentQuery(searchQuery.query) && actionState.isRequested() && !actionState.isActionComplete()) {
                        searchQuery.queryDispatched = true;
                        newQuery = searchQuery.query;
                     } else {
                        newQuery = null;
                     }
                  } else {
                     newQuery = null;
                  }

                  if(newQuery != null) {
                     client.setQuery(newQuery);
                  }
               }

               if(event.hasAnyFlag(2L) || event.hasAnyFlag(32L)) {
                  ClientConfig config = this.sessionState.clientConfig;
                  boolean requested = this.voiceState.isRequested();
                  if(requested && config.stateFlags.isFlagSet(128L)) {
                     List cards = this.voiceState.getExtraCards();
                     VoiceAction action = this.voiceState.getCurrentAction();
                     CardDecision decision = this.voiceState.getCardDecision(action);
                     Query query = this.requestState.query;
                     // Cards count as changed unless both are the same object or equal lists of
                     // the same size, and null on only one side counts as changed. A new list
                     // holding the same cards is unchanged, so updateCards then runs only if the
                     // decision or config differ.
                     boolean cardsChanged = this.lastCards == cards?false:(this.lastCards != null && cards != null && this.lastCards.size() == cards.size()?!this.lastCards.equals(cards):true);
                     if(cardsChanged || !Objects.equal(this.lastDecision, decision) || !Objects.equal(this.lastClientConfig, config)) {
                        this.lastCards = cards;
                        this.lastDecision = decision;
                        // actionIndex stays -1 when there are no cards or the current action is
                        // not among them.
                        int actionIndex = -1;
                        if(cards != null) {
                           actionIndex = cards.indexOf(action);
                        }

                        client.updateCards(query, cards, decision, actionIndex);
                     }
                  }

                  // Stored even when no cards were sent, so the next comparison is against this
                  // event's config.
                  this.lastClientConfig = config;
                  // The retraining notification reaches the client only when config bit 262144 is
                  // set and the action is suppressed.
                  if(config.stateFlags.isFlagSet(262144L)) {
                     boolean suppressed = this.voiceState.isActionSuppressed();
                     if(suppressed) {
                        client.showRetrainingNotification();
                     }
                  }
               }

               if(event.hasAnyFlag(512L) || event.hasAnyFlag(2L)) {
                  RecognitionState recognition = this.recognitionState;
                  SearchResultProto proto;
                  // A result is sent at most once. It needs completed recognition and a requested
                  // action, resultSent or resultDiscarded blocks it, and the preferred result is
                  // chosen over the default one.
                  if(!recognition.isRecognitionComplete()) {
                     proto = null;
                  } else if(!((ActionState)recognition.actionStateProvider.get()).isRequested()) {
                     proto = null;
                  } else if(recognition.resultSent) {
                     proto = null;
                  } else if(recognition.resultDiscarded) {
                     proto = null;
                  } else {
                     recognition.resultSent = true;
                     if(recognition.preferredResult != null) {
                        proto = recognition.preferredResult;
                     } else {
                        proto = recognition.defaultResult;
                     }
                  }

                  if(proto != null) {
                     client.sendResult(proto);
                  }
               }
            }
         }

      }
   }
   
   @Override
   public void dump(Dumper dumper) {
      // Dumps only a title and the connectivity monitor's own dump.
      dumper.dumpTitle("ServiceWorker");
      dumper.dumpComponent(this.connectivityReceiver);
   }
}
