/*
 * Keeps the service-level state of a search session as a set of bits in stateFlags, along with a
 * few derived fields, all worked out from other states that it fetches lazily. Change events from
 * those states reach onStateChanged. For a chosen set of event bits it calls notifyIfChanged,
 * which runs updateStateFlags and notifies listeners only when a bit or a derived field changed.
 * updateStateFlags reads the query, action, hotword, module, hands-free and pending-URI states. It
 * also picks the activity to switch to for results and the voice search UI to launch. The client's
 * session-context bundle is saved and restored across restarts and parsed into an SsbContext that
 * holds the assisted package. Setters for client, lock, playback, media and network type notify
 * listeners when their value changes.
 */
package com.google.android.apps.gsa.search.core.state;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import dagger.Lazy;

import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.context.DiscourseContextBuilder;
import com.google.android.apps.gsa.search.core.device.DeviceLockState;
import com.google.android.apps.gsa.search.core.results.SearchResponse;
import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.BitFlags;
import com.google.android.apps.gsa.shared.util.HashUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.util.SpeechUtil;
import com.google.android.libraries.clock.Clock;
import com.google.android.ssb.proto.SsbContext;
import com.google.assist.proto.context.AssistContext;
import com.google.config.proto.ProtoParseException;
import com.google.protos.search.card.model.CardData;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public class ServiceState extends State {
    /**
     * Each handle is resolved with get() at the point of use, and the casts there fix its type:
     * audioStateProvider gives a WebViewRenderState, hotwordProvider an AudioState,
     * pendingActionProvider a HandsFreeState, dialogStateProvider a ModuleState,
     * mediaPlayerProvider a TtsState, cardStateProvider a CustomTabsState,
     * conversationStateProvider a PivotPanelsState, reminderStateProvider a SearchGraphState,
     * dictationStateProvider an ActionVeLoggingState, accountInfoProvider an AudioSessionConfig
     * and hotwordSettingsProvider a HotwordController.
     */
    private final Lazy actionStateProvider;
    private final Lazy hotwordProvider;
    private final Lazy pendingActionProvider;
    private final Lazy hotwordSettingsProvider;
    private final Lazy dialogStateProvider;
    private final Lazy searchStateProvider;
    private final Lazy audioStateProvider;
    private final Lazy mediaPlayerProvider;
    private final Lazy cardStateProvider;
    private final Lazy conversationStateProvider;
    private final Lazy reminderStateProvider;
    private final Lazy dictationStateProvider;
    private final Lazy accountInfoProvider;
    private final AccountConfig configStore;
    /**
     * Starts as ClientConfig.DEFAULT. updateClient replaces it, and it gates hotword listening,
     * eligibility for results and isRunning.
     */
    public ClientConfig clientConfig;
    private final HotwordFlagReader speechSettings;
    public final GsaConfigFlags configFlags;
    /**
     * Fixed at construction. When false, shouldShowHotword returns false, so bit 4 can never be
     * set.
     */
    private final boolean canSafelyPerformHeadlessHotword;
    public final DeviceLockState deviceStateManager;
    /**
     * Fallback source that getNetworkType queries on each call until setNetworkType has reported a
     * type.
     */
    private final FileStore defaultNetworkTypeSource;
    public final Lazy clientStateProvider;
    public final Clock lifecycleProvider;
    private final ConfigProvider preferences;
    private final Lazy errorReporterProvider;
    public boolean deviceLocked;
    public long currentClientId;
    /**
     * Handed out once, by takePendingIntent, to a caller asking with the same action.
     */
    public Intent pendingServiceIntent;
    /**
     * These three start from the device readings taken in the constructor. Charging and screen-on
     * decide whether hotword is allowed in shouldShowHotword.
     */
    public boolean lastReportedIsCharging;
    public boolean lastReportedIsScreenOn;
    public boolean lastReportedIsLocked;
    /** Answers may be spoken while the device is locked. */
    public boolean speakWhenLocked;
    /** The service is suspended, and sessions are not ended while it is. */
    public boolean suspended;
    /** The search state, as of the last recompute of the flags (updateStateFlags sets it). */
    public SearchState session;
    /**
     * Parsed from sessionContext by buildSsbContext. It is null whenever sessionContext is null.
     */
    public SsbContext assistContext;
    /**
     * Bit 2 marks the service as started (see isRunning). It is replaced on each restore.
     */
    public int startFlags;
    /**
     * Compared, not written, by getStartedState.
     */
    public int currentStartedState;
    public int notificationFlags;
    /**
     * 0 means no activity to switch to. computeActivityTarget yields 1, 2, 5 or 6 otherwise.
     * Cached together with activityQuery.
     */
    public int activityToSwitchToForResults;
    /**
     * The query that activityToSwitchToForResults was worked out for, compared by reference in
     * hasActivityToSwitch.
     */
    private Query activityQuery;
    /**
     * Recomputed only when the query's commit id changes (tracked in lastCommitId).
     */
    public int uiToLaunchForVoiceSearch;
    private long lastCommitId;
    public boolean gmmNavigatingInForeground;
    public boolean showHotwordRetrainingNotification;
    /**
     * -1 means no type has been reported yet.
     */
    private int currentNetworkType;
    private boolean networkTypeErrorReported;
    public String originalAssistPackage;
    /**
     * While true, getStartedState always returns 2.
     */
    public boolean startOverride;
    /**
     * Bits in use: 1 hotword listening, 2 action pending, 4 show hotword, 8 playback, 16 media, 32
     * modules busy, 64 mirrors HotwordController bit 8192, 128 pending intent, 512 new assist
     * context, 1024 hands-free work, and 2048 to 32768 pending work from other states.
     */
    public final BitFlags stateFlags;
    public volatile boolean reservedFlagJ;
    public boolean reservedFlagE;
    public boolean gmmFreeNavigatingInForeground;
    /**
     * Follows lastHotwordAvailable, but only on its transitions in onStateChanged.
     */
    public volatile boolean hotwordPaused;
    private boolean lastHotwordAvailable;
    public volatile long lastUpdateTime;
    /** While set, the service's worker sends the client no query, card or result updates. */
    public boolean updatesSuppressed;
    /** A home request waits to be sent (no more often than config 393 allows, in minutes). */
    public volatile boolean homeRequestPending;
    /** The worker recorded this session's launch with the background task scheduler. */
    public boolean launchRecorded;
    /**
     * The client's bundle. setSessionContext compares it by reference to skip work when the same
     * bundle is passed again.
     */
    private Bundle sessionContext;

    public ServiceState(Lazy clock, Lazy actionStateProvider, Lazy hotwordProvider, Lazy pendingActionProvider, Lazy hotwordSettingsProvider, Lazy dialogStateProvider, Lazy searchStateProvider, Lazy audioStateProvider, Lazy mediaPlayerProvider, Lazy cardStateProvider, Lazy conversationStateProvider, Lazy reminderStateProvider, Lazy dictationStateProvider, Lazy accountInfoProvider, AccountConfig configStore, HotwordFlagReader speechSettings, GsaConfigFlags configFlags, boolean canSafelyPerformHeadlessHotword, DeviceLockState deviceStateManager, FileStore defaultNetworkTypeSource, Lazy clientStateProvider, Clock lifecycleProvider, ConfigProvider preferences, Lazy errorReporterProvider) {
        // The raw battery status is read through registerReceiver with a null receiver, which
        // returns the last sticky BATTERY_CHANGED intent without registering anything, or null if
        // there is none.
        super(clock, 32L);
        this.currentStartedState = 0;
        this.notificationFlags = 0;
        this.currentNetworkType = -1;
        this.networkTypeErrorReported = false;
        this.stateFlags = new BitFlags(getClass(), "FLAG_START_", 0L);
        this.hotwordPaused = false;
        this.lastHotwordAvailable = true;
        this.lastUpdateTime = 0L;
        this.actionStateProvider = actionStateProvider;
        this.hotwordProvider = hotwordProvider;
        this.pendingActionProvider = pendingActionProvider;
        this.hotwordSettingsProvider = hotwordSettingsProvider;
        this.dialogStateProvider = dialogStateProvider;
        this.searchStateProvider = searchStateProvider;
        this.audioStateProvider = audioStateProvider;
        this.mediaPlayerProvider = mediaPlayerProvider;
        this.cardStateProvider = cardStateProvider;
        this.conversationStateProvider = conversationStateProvider;
        this.reminderStateProvider = reminderStateProvider;
        this.dictationStateProvider = dictationStateProvider;
        this.accountInfoProvider = accountInfoProvider;
        this.configStore = configStore;
        this.clientConfig = ClientConfig.DEFAULT;
        this.speechSettings = speechSettings;
        this.configFlags = configFlags;
        this.canSafelyPerformHeadlessHotword = canSafelyPerformHeadlessHotword;
        this.deviceStateManager = deviceStateManager;
        this.defaultNetworkTypeSource = defaultNetworkTypeSource;
        this.clientStateProvider = clientStateProvider;
        this.lifecycleProvider = lifecycleProvider;
        this.preferences = preferences;
        this.errorReporterProvider = errorReporterProvider;
        this.deviceLocked = this.deviceStateManager.isDeviceLocked();
        this.lastReportedIsScreenOn = this.deviceStateManager.powerManager.isScreenOn();
        this.lastReportedIsLocked = this.deviceLocked;
        IntentFilter ifilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        Intent batteryStatus = this.deviceStateManager.mContext.registerReceiver(null, ifilter);
        // A missing intent or a missing extra gives -1, which counts as not charging.
        int status = batteryStatus != null ? batteryStatus.getIntExtra("status", -1) : -1;
        // Battery status 2 is charging, 5 is full.
        boolean z = status == 2 || status == 5;
        this.lastReportedIsCharging = z;
    }

    @Override
    protected final void onStateChanged(StateEvent stateFlags) {
        // Any of these event bits from other states may change a flag, so the flags are
        // recomputed. Listeners hear of it only if something actually changed.
        if (stateFlags.hasAnyFlag(16L) || stateFlags.hasAnyFlag(8L) || stateFlags.hasAnyFlag(1L) || stateFlags.hasAnyFlag(2L) || stateFlags.hasAnyFlag(64L) || stateFlags.hasAnyFlag(131072L) || stateFlags.hasAnyFlag(33554432L) || stateFlags.hasAnyFlag(16777216L) || stateFlags.hasAnyFlag(1099511627776L) || stateFlags.hasAnyFlag(65536L) || stateFlags.hasAnyFlag(4194304L)) {
            notifyIfChanged();
        }
        // Hotword is paused on the edge where results can no longer be shown, and resumed on the
        // opposite edge. Repeated events with the same result leave hotwordPaused alone, so a
        // value written to it elsewhere survives until the next transition. For example,
        // canShowResults going true, false, false pauses once.
        if (stateFlags.hasAnyFlag(8192L)) {
            boolean isOtherAppRenderingPanel = !((WebViewRenderState) this.audioStateProvider.get()).canShowResults();
            if (this.lastHotwordAvailable && isOtherAppRenderingPanel) {
                this.lastHotwordAvailable = false;
                this.hotwordPaused = true;
            } else if (!this.lastHotwordAvailable && !isOtherAppRenderingPanel) {
                this.lastHotwordAvailable = true;
                this.hotwordPaused = false;
            }
        }
    }

    @Override
    protected final void saveConfigState(Bundle outState) {
        if (this.sessionContext != null) {
            outState.putBundle("ServiceState:session_context", this.sessionContext);
        }
        if (this.originalAssistPackage != null) {
            outState.putString("ServiceState:orig_assisted_pkg", this.originalAssistPackage);
        }
    }

    @Override
    protected final void restoreConfigState(Bundle savedState, int startFlags) {
        // startFlags must be stored before setSessionContext, because the updateStateFlags call
        // inside it reads isRunning, which depends on startFlags.
        this.startFlags = startFlags;
        setSessionContext(savedState.getBundle("ServiceState:session_context"));
        this.originalAssistPackage = savedState.getString("ServiceState:orig_assisted_pkg");
    }

    @Override
    protected final void restoreQueryStateFrom(Bundle savedQueryState, int startFlags) {
        this.startFlags = startFlags;
        // The saved query bundle itself becomes the session context. originalAssistPackage is then
        // read from the freshly parsed context, so it must come after this call.
        setSessionContext(savedQueryState);
        this.originalAssistPackage = getAssistPackage();
    }

    public final boolean isRunning() {
        return (this.startFlags & 2) != 0 || this.clientConfig.isRunning();
    }

    protected final boolean isStartedFlagSet() {
        return (this.startFlags & 2) != 0;
    }

    /**
     * Returns 1 if any flag in mask 64767 is set, else 0. It returns 2 when that result equals
     * currentStartedState or startOverride is set. For example, with currentStartedState 0 and no
     * masked flag set, the answer is 2. This method does not update currentStartedState.
     */
    public final int getStartedState() {
        if (this.startOverride) {
            return 2;
        }
        int newState = this.stateFlags.hasAnyOf(64767L) ? 1 : 0;
        if (newState == this.currentStartedState) {
            return 2;
        }
        return newState;
    }

    /**
     * A null action fails checkNotNull. A different action returns null and keeps the intent. A
     * match hands the intent over, clears the field and updates flag bit 128, so each intent is
     * taken at most once.
     */
    public final Intent takePendingIntent(String action) {
        Intent pending;
        Preconditions.checkNotNull(action);
        if (this.pendingServiceIntent == null || !action.equals(this.pendingServiceIntent.getAction())) {
            return null;
        }
        pending = this.pendingServiceIntent;
        this.pendingServiceIntent = null;
        this.stateFlags.update(128L, 0L);
        return pending;
    }

    public final void notifyIfChanged() {
        if (updateStateFlags()) {
            notifyChanged();
        }
    }

    @Override
    public String toString() {
        String valueOf = String.valueOf(describeState());
        return new StringBuilder(valueOf.length() + 20).append("ServiceState(state=").append(valueOf).append(")").toString();
    }

    @Override
    public void dump(Dumper dmpr) {
        dmpr.dumpTitle("ServiceState");
        for (Map.Entry<String, Object> entry : describeState().entrySet()) {
            if (entry.getValue() instanceof Boolean) {
                dmpr.forKey(entry.getKey()).dumpValue(Redactable.ofBoolean((Boolean) entry.getValue()));
            } else if (entry.getValue() instanceof Number) {
                dmpr.forKey(entry.getKey()).dumpValue(Redactable.nonSensitive((Number) entry.getValue()));
            } else {
                dmpr.forKey(entry.getKey()).dumpValue(Redactable.sensitive(String.valueOf(entry.getValue())));
            }
        }
    }

    /**
     * Returns whether any bit or derived field changed. Every setFlag result is combined with a
     * non-short-circuit |, so each flag is still recomputed after an earlier one has changed.
     */
    private boolean updateStateFlags() {
        this.session = (SearchState) this.searchStateProvider.get();
        Query currentQuery = ((SearchState) this.searchStateProvider.get()).query;
        // Bit 1 is set only when the client allows hotword listening, the search source id is 100
        // and the audio state is listening.
        boolean changed = false | this.stateFlags.setFlag(1L, this.clientConfig.allowsHotwordListening() && ((SearchState) this.searchStateProvider.get()).sourceId == 100 && ((AudioState) this.hotwordProvider.get()).isListening());
        // Bit 2 is cleared for a pending action only when the action is requested, matches this
        // query, is not restoring state and cannot execute yet. Otherwise it follows
        // isActionPending.
        boolean changed2 = changed | this.stateFlags.setFlag(2L, currentQuery.isActionPending() && (((ActionState) this.actionStateProvider.get()).canExecuteAction() || !((ActionState) this.actionStateProvider.get()).isRequested() || ((ActionState) this.actionStateProvider.get()).isRestoringState() || !((ActionState) this.actionStateProvider.get()).matchesCurrentQuery(currentQuery)));
        int activityTarget = computeActivityTarget(currentQuery);
        if (activityTarget != this.activityToSwitchToForResults) {
            this.activityToSwitchToForResults = activityTarget;
            // Remembering the query lets hasActivityToSwitch skip recomputing the target for the
            // same query.
            this.activityQuery = currentQuery;
            changed2 = true;
        }
        // The UI choice is recomputed only for a newly committed query. A prefetch, a text search
        // or a service that is not running gives 0. For example, a voice query committed while
        // running takes its getVoiceSearchUi value.
        if (this.lastCommitId != currentQuery.getCommitId()) {
            this.lastCommitId = currentQuery.getCommitId();
            int uiLaunches = 0;
            if (!currentQuery.isPrefetch() && !currentQuery.isTextSearch() && isRunning()) {
                uiLaunches = currentQuery.getVoiceSearchUi();
            }
            if (this.uiToLaunchForVoiceSearch != uiLaunches) {
                this.uiToLaunchForVoiceSearch = uiLaunches;
                changed2 = true;
            }
        }
        // Bit 4 needs both the hotword controller enabled and shouldShowHotword. Bit 64 copies the
        // controller's own bit 8192.
        boolean changed3 = changed2 | this.stateFlags.setFlag(4L, ((HotwordController) this.hotwordSettingsProvider.get()).isEnabled() && shouldShowHotword()) | this.stateFlags.setFlag(64L, ((HotwordController) this.hotwordSettingsProvider.get()).stateFlags.isSet(8192L));
        // Set while either pending flag is on or any module entry is in state 2 or 3.
        ModuleState moduleState = (ModuleState) this.dialogStateProvider.get();
        boolean moduleBusy = moduleState.needsRefresh || moduleState.refreshPending;
        if (!moduleBusy) {
            for (Integer moduleStatus : (Collection<Integer>) moduleState.moduleStates.values()) {
                int status = moduleStatus;
                if (status == 2 || status == 3) {
                    moduleBusy = true;
                    break;
                }
            }
        }
        changed3 = changed3 | this.stateFlags.setFlag(32L, moduleBusy);
        HandsFreeState handsFreeState = (HandsFreeState) this.pendingActionProvider.get();
        // Bit 1024 is set while hands-free messages are queued or a hands-free intent waits.
        changed3 = changed3 | this.stateFlags.setFlag(1024L, !handsFreeState.messageQueue.isEmpty() || handsFreeState.handsFreeIntent != null);
        // The preference defaults to 1. Only the value 2 shows the retraining notification.
        int handsFreeHotwordRetrainingState = this.preferences.getPreferences().getInt("hands_free_hotword_retraining_notification_state", 1);
        boolean shouldShowNotification = false;
        if (handsFreeHotwordRetrainingState == 2) {
            shouldShowNotification = true;
        }
        if (this.showHotwordRetrainingNotification != shouldShowNotification) {
            this.showHotwordRetrainingNotification = shouldShowNotification;
            changed3 = true;
        }
        // Bits 2048 to 32768 each mirror pending work in another state: hotword work, a custom-tab
        // URI, a pivot panel URI, a background query and pending logging work.
        boolean changed4 = changed3 | this.stateFlags.setFlag(2048L, ((HotwordController) this.hotwordSettingsProvider.get()).hasPendingWork()) | this.stateFlags.setFlag(4096L, ((CustomTabsState) this.cardStateProvider.get()).hasPendingUri()) | this.stateFlags.setFlag(8192L, ((PivotPanelsState) this.conversationStateProvider.get()).pendingPanelUri != null) | this.stateFlags.setFlag(16384L, ((SearchGraphState) this.reminderStateProvider.get()).backgroundQuery != null) | this.stateFlags.setFlag(32768L, ((ActionVeLoggingState) this.dictationStateProvider.get()).hasPendingWork);
        // When the search state requires a reset and the client config lacks that bit, the session
        // context is dropped. buildSsbContext(null) returns null, so assistContext becomes null
        // and this branch cannot run again until a new context is set.
        if (this.assistContext != null && !this.clientConfig.stateFlags.isSet(8589934592L) && ((SearchState) this.searchStateProvider.get()).resetRequired) {
            this.sessionContext = null;
            this.assistContext = buildSsbContext(null);
            changed4 = true;
        }
        return changed4;
    }

    /**
     * Requires headless hotword capability and a client that does not block it. Then either of two
     * things is enough. One is the device charging or its screen on, with speech setting 199
     * allowed for the account's audio session. The other is config 755 being on while an active
     * search plays TTS. For example, screen off, not charging and no TTS gives false.
     */
    protected final boolean shouldShowHotword() {
        AudioSessionConfig audioSessionConfig = (AudioSessionConfig) this.accountInfoProvider.get();
        boolean audioSessionEnabledForCurrentAccount = audioSessionConfig.isAllowedFor(this.configStore.getAccountName()) && audioSessionConfig.isEnabled();
        boolean hotwordAllowedInPowerState = (this.lastReportedIsCharging || this.lastReportedIsScreenOn) && SpeechUtil.isAllowed(this.speechSettings.getBoolean(199), audioSessionEnabledForCurrentAccount);
        SearchState searchState = (SearchState) this.searchStateProvider.get();
        boolean playingMediaWithHotwordInSearchBox = this.configFlags.getBoolean(755) && searchState.isActiveSearch() && ((TtsState) this.mediaPlayerProvider.get()).isPlaying();
        return this.canSafelyPerformHeadlessHotword && !this.clientConfig.blocksHeadlessHotword() && (hotwordAllowedInPowerState || playingMediaWithHotwordInSearchBox);
    }

    /**
     * Config is compared by reference. On any change the flags are recomputed and listeners are
     * notified, even when no flag changed.
     */
    public final void updateClient(long id, ClientConfig config) {
        if (config != this.clientConfig || id != this.currentClientId) {
            this.clientConfig = config;
            this.currentClientId = id;
            updateStateFlags();
            notifyChanged();
        }
    }

    /**
     * Passing the same bundle again does nothing. A new bundle is parsed, and bit 512 is worked
     * out before the rest of the flags are recomputed.
     */
    private void setSessionContext(Bundle bundle) {
        if (bundle != this.sessionContext) {
            this.sessionContext = bundle;
            this.assistContext = buildSsbContext(this.sessionContext);
            String assistPkg = getSsbAssistPackage();
            boolean newContext = false;
            // The context counts as new only if there is an SSB package, the account name is
            // non-empty and differs from that package, and the count stored for this package and
            // account pair is below 10. At a count of 10 it is false.
            if (!"".equals(assistPkg)) {
                String accountName = getCurrentAccountName();
                newContext = !"".equals(accountName) && !accountName.equals(assistPkg) && this.configStore.getCountOf(getContextHash()) < 10;
            }
            // The setFlag result is not checked, because notifyChanged below runs on every new
            // bundle anyway.
            this.stateFlags.setFlag(512L, newContext);
            updateStateFlags();
            notifyChanged();
        }
    }

    public final String getAssistPackage() {
        // Each level of the parsed context may be absent, and any missing level yields null.
        if (this.assistContext != null && this.assistContext.assistData != null && this.assistContext.assistData.contextInfo != null && this.assistContext.assistData.contextInfo.assistedPackage != null) {
            return this.assistContext.assistData.contextInfo.assistedPackage;
        }
        return null;
    }

    public final String getAssistedTargetActivity() {
        if (this.sessionContext != null) {
            return this.sessionContext.getString("com.google.android.ssb.extra.ASSISTED_APP_TARGET_ACTIVITY");
        }
        return null;
    }

    public final String getSsbAssistPackage() {
        if (this.assistContext != null) {
            return this.assistContext.ssbPackage;
        }
        // Empty rather than null, so setSessionContext and getContextHash can use the value
        // directly.
        return "";
    }

    private String getCurrentAccountName() {
        String str = this.configStore.getAccountName();
        return str == null ? "" : str;
    }

    /**
     * An order-sensitive hash of the SSB package and account name. The same pair gives the same
     * key into the count store in configStore.
     */
    public final int getContextHash() {
        return Arrays.hashCode(new Object[]{getSsbAssistPackage(), getCurrentAccountName()});
    }

    public final void setDeviceLocked(boolean deviceLocked) {
        // No flag is set here directly. The change goes through notifyIfChanged, so listeners are
        // told only if a recomputed flag differs.
        if (this.deviceLocked != deviceLocked) {
            this.deviceLocked = deviceLocked;
            notifyIfChanged();
        }
    }

    public final void setPlaybackActive(boolean active) {
        if (this.stateFlags.setFlag(8L, active)) {
            notifyChanged();
        }
    }

    public final void setMediaFlag(boolean b) {
        // The non-short-circuit | makes sure setFlag runs. Listeners are notified on every call
        // with true, even if bit 16 was already set, but with false only when the bit actually
        // cleared.
        if (this.stateFlags.setFlag(16L, b) | b) {
            notifyChanged();
        }
    }

    public final void setNetworkType(int networkType) {
        if (networkType != this.currentNetworkType) {
            this.currentNetworkType = networkType;
            notifyChanged();
        }
    }

    public final int getNetworkType() {
        int i;
        // -1 means nothing reported. The fallback is reported once per instance, and the default
        // type is not cached, so each call queries the default source again.
        if (this.currentNetworkType != -1) {
            i = this.currentNetworkType;
        } else {
            if (!this.networkTypeErrorReported) {
                ((ErrorReporter) this.errorReporterProvider.get()).report(16132553);
                this.networkTypeErrorReported = true;
            }
            i = this.defaultNetworkTypeSource.getDefaultNetworkType();
        }
        return i;
    }

    /**
     * For a new query the target is recomputed but activityQuery is not updated, so it is worked
     * out again on each call until updateStateFlags runs. No listener is notified here.
     */
    public final boolean hasActivityToSwitch() {
        Query current = ((SearchState) this.searchStateProvider.get()).query;
        if (this.activityQuery != current) {
            this.activityToSwitchToForResults = computeActivityTarget(current);
        }
        return this.activityToSwitchToForResults != 0;
    }

    private int getTargetActivityFor(Query query) {
        // 6 is for an action request that the action state has not handled. Anything else falls
        // back to the lock-screen choice.
        if (query.isActionRequest() && !((ActionState) this.actionStateProvider.get()).isQueryHandled(query)) {
            return 6;
        }
        return getLockScreenTarget();
    }

    private int getLockScreenTarget() {
        // This local shadows the field: it means screen on and keyguard locked right now, read
        // from the device, not the stored deviceLocked.
        boolean deviceLocked = this.deviceStateManager.powerManager.isScreenOn() && this.deviceStateManager.isKeyguardLocked();
        boolean allowFromLockScreen = this.preferences.getPreferences().getBoolean("hotword_from_lock_screen", false);
        VoiceAction action = ((ActionState) this.actionStateProvider.get()).getCurrentAction();
        // Gives 2 only when locked, the lock-screen preference is on and the current action is
        // null or can execute on the lock screen. Otherwise it gives 1.
        return (deviceLocked && allowFromLockScreen && (action == null || action.canExecuteOnLockScreen())) ? 2 : 1;
    }

    public final boolean isQueryEligible(Query query) {
        // Without client config bit 2, no query is eligible.
        if (!this.clientConfig.stateFlags.isSet(2L)) {
            return false;
        }
        // An unhandled action request whose extra cards have no error follows hidesActionResults.
        // All other queries follow hidesSearchResults.
        if (query.isActionRequest() && !((ActionState) this.actionStateProvider.get()).isQueryHandled(query) && !((ActionState) this.actionStateProvider.get()).extraCards.hasError()) {
            return !this.clientConfig.hidesActionResults();
        }
        return !this.clientConfig.hidesSearchResults();
    }

    /**
     * The checks are ordered, and the first to match decides. 0 means no switch. A last error
     * gives 0 if it has flag 512, else the lock-screen target. Sound searches, pending actions and
     * launcher queries under config 992 give 0.
     */
    private int computeActivityTarget(Query query) {
        if (!isQueryEligible(query)) {
            return 0;
        }
        ActionState actionState = (ActionState) this.actionStateProvider.get();
        SearchError error = ((SearchState) this.searchStateProvider.get()).getLastError();
        if (error != null) {
            return error.hasFlag(512L) ? 0 : getLockScreenTarget();
        } else if (query.isSoundSearch()) {
            return 0;
        } else {
            if (query.isActionPending()) {
                return 0;
            }
            if (query.isFromLauncher() && this.configFlags.getBoolean(992)) {
                return 0;
            }
            // A non-voice query gets a target only when it is hands-free, or external and matching
            // the action state. Otherwise it reaches the final 0, as does a voice query that does
            // not match.
            if (!query.isVoiceQuery()) {
                if (query.isHandsFree()) {
                    return getTargetActivityFor(query);
                }
                if (query.isExternalQuery() && actionState.matchesCurrentQuery(query)) {
                    return getTargetActivityFor(query);
                }
            } else if (actionState.matchesCurrentQuery(query)) {
                CardData card = null;
                // This card shortcut runs only for card-eligible voice queries with configs 285
                // and 373 on. The card comes from the action data, or, when there is none, from
                // the search response. With no action data and no card source it returns 0 at
                // once.
                if (query.isCardEligible() && query.isVoiceQuery() && this.configFlags.getBoolean(285) && this.configFlags.getBoolean(373)) {
                    if (actionState.actionData == ActionData.NONE) {
                        if (((SearchState) this.searchStateProvider.get()).cardSource != null) {
                            SearchResponse response = ((SearchState) this.searchStateProvider.get()).getSearchResponse();
                            if (response != null) {
                                card = response.cardData;
                            }
                        } else {
                            return 0;
                        }
                    } else {
                        card = actionState.actionData.cardData;
                    }
                    // A card with output that the user has not dismissed shows as target 5.
                    if (card != null && card.hasOutput() && !card.isDismissed) {
                        return 5;
                    }
                }
                // Without a card target, the result depends on the action data. Empty data goes to
                // the normal target. Data not yet requested gives 0. No extra cards goes to the
                // normal target. An actionable modular card on an unlocked device gives 0.
                // Everything else goes to the lock-screen target.
                if (actionState.actionData.isEmpty()) {
                    return getTargetActivityFor(query);
                }
                if (!actionState.isRequested()) {
                    return 0;
                }
                if (!actionState.hasExtraCards()) {
                    return getTargetActivityFor(query);
                }
                if (!this.deviceStateManager.isKeyguardLocked() && actionState.isModularCardActionable()) {
                    return 0;
                }
                return getLockScreenTarget();
            }
        }
        return 0;
    }

    /**
     * A null bundle gives null. Missing or unparsable SSB bytes give an empty SsbContext.
     */
    private SsbContext buildSsbContext(Bundle bundle) {
        if (bundle != null) {
            SsbContext ssbContext = parseSsbContext(bundle);
            SsbContext sessionBundle = ssbContext != null ? ssbContext : new SsbContext();
            String assistedPackage = null;
            if (bundle != null) {
                assistedPackage = bundle.getString("android.intent.extra.ASSIST_PACKAGE");
            }
            Bundle contextBundle = bundle.getBundle("android.intent.extra.ASSIST_CONTEXT");
            Preconditions.checkNotNull(sessionBundle);
            AssistContext parsedAssistContext = DiscourseContextBuilder.build(assistedPackage, contextBundle, System.currentTimeMillis());
            // If no assist context can be built from the bundle's package and context extras, the
            // parsed SSB context is returned as it is. Otherwise a new context carrying the assist
            // data is combined with it through HashUtil.merge.
            if (parsedAssistContext == null) {
                return sessionBundle;
            }
            SsbContext bifrostSsbContext = new SsbContext();
            bifrostSsbContext.assistData = parsedAssistContext;
            HashUtil.merge(bifrostSsbContext, sessionBundle);
            return bifrostSsbContext;
        }
        return null;
    }

    private SsbContext parseSsbContext(Bundle bundle) {
        byte[] clientFromBundle;
        // Returns null for no bundle, no byte array or a parse failure. A parse failure is also
        // logged.
        if (bundle != null && (clientFromBundle = bundle.getByteArray("com.google.android.ssb.extra.SSB_CONTEXT")) != null) {
            try {
                return SsbContext.parseFrom(clientFromBundle);
            } catch (ProtoParseException pe) {
                Logger2.log("ServiceState", "Error while parsing ssb context proto %s", pe.getMessage());
                return null;
            }
        }
        return null;
    }

    private Map<String, Object> describeState() {
        // A linked map keeps insertion order, so toString and dump list the keys in this order.
        Map<String, Object> state = Maps.newLinkedHashMap();
        state.put("mCurrentClientId", Long.valueOf(this.currentClientId));
        state.put("mClientConfig", this.clientConfig);
        state.put("mCurrentStartedState", Integer.valueOf(this.currentStartedState));
        state.put("mNotificationFlags", Integer.valueOf(this.notificationFlags));
        state.put("mLastReportedIsCharging", Boolean.valueOf(this.lastReportedIsCharging));
        state.put("mLastReportedIsScreenOn", Boolean.valueOf(this.lastReportedIsScreenOn));
        state.put("mLastReportedIsLocked", Boolean.valueOf(this.lastReportedIsLocked));
        state.put("mCanSafelyPerformHeadlessHotword", Boolean.valueOf(this.canSafelyPerformHeadlessHotword));
        state.put("mActivityToSwitchToForResults", Integer.valueOf(this.activityToSwitchToForResults));
        state.put("mUiToLaunchForVoiceSearch", Integer.valueOf(this.uiToLaunchForVoiceSearch));
        state.put("mGmmIsNavigatingInForeground", Boolean.valueOf(this.gmmNavigatingInForeground));
        state.put("mShowHotwordRetrainingNotification", Boolean.valueOf(this.showHotwordRetrainingNotification));
        state.put("mCurrentNetworkType", Integer.valueOf(this.currentNetworkType));
        state.put("mPendingServiceIntent", this.pendingServiceIntent);
        state.put("Flags", this.stateFlags.describe());
        state.put("Assist Package", getAssistPackage());
        state.put("Original assist Package", this.originalAssistPackage);
        return state;
    }

    /** Hands-free has work: a hands-free voice search or queued messages (bit 1024). */
    public final boolean isHandsFree() {
        return this.stateFlags.isSet(1024L);
    }

    /** The query that the session opened with, before the user edited or committed it. */
    public final boolean isInitialQuery(Query query) {
        return !query.wasEdited() && !query.isCommitted();
    }

    /** Modules are being loaded (bit 32), so other work waits. */
    public final boolean isBusy() {
        return this.stateFlags.isSet(32L);
    }
}
