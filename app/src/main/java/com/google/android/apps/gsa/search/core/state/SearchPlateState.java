/*
 * Holds the search plate's derived display state: plate mode, mode flags, extended flags, hint
 * mode and hint suggestions, recognition state, and the text of the current voice session.
 * onStateChanged recomputes most of this from the action, search, service, audio, hotword, TTS and
 * UI states, which it fetches through Lazy providers. It runs when an incoming event carries one
 * of the watched flags, and it calls notifyChanged once, only if something shown changed. Hint
 * suggestions sit in a five-slot array indexed by hint mode, and each slot has an expiry time that
 * is checked against the clock when the slot is read. The voice-session methods setQuery and
 * startListening act only for the query whose commit id the plate holds.
 */
package com.google.android.apps.gsa.search.core.state;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.offline.config.OfflineSupport;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.searchbox.SuggestionGroup;
import com.google.android.apps.gsa.shared.util.BitFlags;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.googlequicksearchbox.R;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.searchplate.modes.PlateModes;
import com.google.android.libraries.clock.Clock;
import dagger.Lazy;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Random;

public class SearchPlateState extends State implements SessionState {
    /**
     * Plate mode picked by onStateChanged from the query kind and the surrounding states; a change
     * to it rebuilds modeFlags.
     */
    public int                    mode;
    /**
     * Bits 0x8 and 0x20 are offline bits and survive a mode change. Bits 1, 128, 0x10 and 0x4 are
     * rebuilt on a mode change. Bit 0x40 is ORed in on every pass for the mic client and is
     * cleared only by a mode change.
     */
    public int                    modeFlags;
    /**
     * Last service client config seen; compared by reference, so a new config object triggers a
     * notify even when its content is equal.
     */
    private ClientConfig          clientConfig;
    /**
     * Bit 0x1 is set by generic event 6 and cleared when the query changes. Bit 0x4 is set when
     * recognition enters state 3, 4, 9 or 10, and this class clears it only on a query change. Bit
     * 0x2 is read by hasRecognizeFlag. The first argument of update clears bits and the second
     * sets them.
     */
    public final BitFlags         stateFlags;
    /** The same flags, under the name that WebAppState reads. */
    public final BitFlags flags;
    /** The text recognized so far, the text still pending, and whether it is final. */
    public String recognizedText = "";
    public String pendingText = "";
    public boolean textFinal;
    /** Listening started and no recognized text has come yet. */
    public boolean pendingUpdate;
    /**
     * Reset to false by onQueryChanged.
     */
    public boolean                queryCleared;
    public boolean                queryDirty;
    /**
     * Providers are resolved with get() and cast at each use, so every pass sees the state objects
     * as they are then.
     */
    private final Lazy audioStateProvider;
    final Lazy searchStateProvider;
    /**
     * Recomputed only while config flag 622 is on, for events carrying 0x1 or 0x2000.
     */
    public double                 hotwordThreshold;
    /**
     * Starts as Query.EMPTY. It is replaced by the search's current query in onStateChanged or by
     * setQuery, and each replacement clears stateFlags 0x1 and 0x4.
     */
    public Query                  currentQuery;
    /**
     * Rebuilt from zero on every watched event. Mode selection earlier in the same pass reads its
     * bits 0x20000 and 0x80000, so it sees the values from the previous pass.
     */
    public int                    extFlags;
    /**
     * Bits 1 and 2 (values 0 to 3), or exactly 4 while audio is blocked; used directly as an index
     * into suggestions.
     */
    public int                    hintMode;
    /**
     * Written only through setMode; read through getRecognitionState, which may report a different
     * value.
     */
    private int                   recognitionState;
    private final Lazy serviceStateProvider;
    private final Lazy ttsProvider;
    private final Lazy uiStateProvider;
    private final Lazy hotwordProvider;
    private final Lazy actionStateProvider;
    public boolean                showingRecognizer;
    private final GsaConfigFlags  configFlags;
    private final Clock   clock;
    /**
     * Copied from the hotword model while hotword is enabled, otherwise empty; getHint substitutes
     * it into hint templates.
     */
    public String                 hotwordPrompt;
    /**
     * Both cleared by onQueryChanged when the plate resets.
     */
    public String                 pendingHintText;
    public String                 pendingHintTemplate;
    /**
     * Set once per new client id on 0x20 events. While it stays true, later client changes are not
     * recorded; this class only sets it.
     */
    public boolean                clientChanged;
    /** Set by the search controller while a client attaches, and while hotword listening changes. */
    public boolean attachingClient;
    public boolean updating;
    /**
     * Client id last recorded by the client-change check; starts empty.
     */
    private String lastClientName;
    private final AudioSessionConfig audioSessionConfig;
    private final boolean offlineEnabled;
    private final FileStore fileStore;
    /**
     * Default texts, taken from resources, that expired slots fall back to.
     */
    private final Suggestion sayHotwordSuggestion;
    private final Suggestion searchBoxHintSuggestion;
    static final Suggestion EMPTY_SUGGESTION;
    /**
     * Slots by hint mode: 0 none, 1 hotword, 2 secondary, 3 both, 4 audio blocked. The defaults
     * are empty for 0 and 2, say-hotword for 1 and 3, and the search box hint for 4.
     */
    private Suggestion[] suggestions;
    /**
     * Absolute wall-clock expiry per slot; Long.MAX_VALUE means the slot never expires.
     */
    private long[] suggestionExpiries;

    public SearchPlateState(Lazy scope, Lazy actionState, Lazy audioState, Lazy hotwordController, Lazy searchState, Lazy serviceState, Lazy tts, Lazy ui, Clock clock, GsaConfigFlags configFlags, AudioSessionConfig audioSessionConfig, boolean offlineEnabled, FileStore fileStore, Resources resources) {
        // Passes 0x80 to the State constructor along with the scope.
        super(scope, 0x80L);
        this.stateFlags = new BitFlags(this.getClass());
        // Aliases the same BitFlags object, so a change made through either field shows in both.
        this.flags = this.stateFlags;
        this.recognitionState = 0;
        this.lastClientName = "";
        this.actionStateProvider = actionState;
        this.audioStateProvider = audioState;
        this.hotwordProvider = hotwordController;
        this.serviceStateProvider = serviceState;
        this.ttsProvider = tts;
        this.uiStateProvider = ui;
        this.searchStateProvider = searchState;
        this.configFlags = configFlags;
        this.clock = clock;
        this.hotwordPrompt = "";
        this.currentQuery = Query.EMPTY;
        this.audioSessionConfig = audioSessionConfig;
        this.offlineEnabled = offlineEnabled;
        this.fileStore = fileStore;
        this.pendingHintText = "";
        this.pendingHintTemplate = "";
        this.sayHotwordSuggestion = new Suggestion(resources.getString(R.string.say_hotword), 0,
                0, ImmutableList.of(), Bundle.EMPTY, "",
                SuggestionGroup.DISCOVERABILITY, 0, null);
        this.searchBoxHintSuggestion = new Suggestion(resources.getString(R.string.search_box_hint),
                0, 0, ImmutableList.of(), Bundle.EMPTY, "",
                SuggestionGroup.DISCOVERABILITY, 0, null);
        // Five slots cover hint modes 0 to 3 plus mode 4, which is used when audio is blocked.
        this.suggestions = new Suggestion[5];
        this.suggestions[0] = SearchPlateState.EMPTY_SUGGESTION;
        this.suggestions[1] = this.sayHotwordSuggestion;
        this.suggestions[2] = SearchPlateState.EMPTY_SUGGESTION;
        this.suggestions[3] = this.sayHotwordSuggestion;
        this.suggestions[4] = this.searchBoxHintSuggestion;
        this.suggestionExpiries = new long[5];
        // No slot expires until setHint gives it a finite expiry.
        Arrays.fill(this.suggestionExpiries, Long.MAX_VALUE);
    }

    /**
     * Recomputes mode, modeFlags, hintMode and extFlags when the event has a watched flag, then
     * updates the hotword threshold, then records a client change. It sends a single notify if any
     * of the three parts changed something.
     */
    @Override
    protected final void onStateChanged(StateEvent stateChange) {
        boolean notify = false;
        // Watched flags: 0x1, 0x2, 0x4, 0x8, 0x10, 0x20, 0x40, 0x80 and 0x2000; other events skip
        // straight to the threshold and client checks.
        if (stateChange.hasAnyFlag(0x1L)
                || stateChange.hasAnyFlag(0x4L)
                || stateChange.hasAnyFlag(0x8L)
                || stateChange.hasAnyFlag(0x10L)
                || stateChange.hasAnyFlag(0x20L)
                || stateChange.hasAnyFlag(0x40L)
                || stateChange.hasAnyFlag(0x2000L)
                || stateChange.hasAnyFlag(0x80L)
                || stateChange.hasAnyFlag(0x2L)) {
            final ActionState actionState = (ActionState) this.actionStateProvider.get();
            final SearchState searchState = (SearchState) this.searchStateProvider.get();
            final ServiceState serviceState = (ServiceState) this.serviceStateProvider.get();
            final Query currentQuery = searchState.currentQuery;
            // Starts from the current mode, so a branch that assigns nothing (a sentinel query
            // with the compared client id and no listening) keeps it.
            int mode = this.mode;
            // True for text, voice, music or web queries; these favour mode 6 over 5.
            final boolean offlineActivation = currentQuery.isTextQuery() || currentQuery.isVoiceQuery()
                    || currentQuery.isMusicQuery() || currentQuery.isWebQuery();
            // Without a network connection the 0x8 flag is set, and 0x20 on about a third of the updates.
            if (OfflineSupport.isAvailable(this.configFlags, this.audioSessionConfig.getCurrentSetting(), this.offlineEnabled)) {
                if (!this.fileStore.isConnected()) {
                    this.modeFlags |= 0x8;
                    if (new Random().nextInt(3) == 0) {
                        this.modeFlags |= 0x20;
                    } else {
                        this.modeFlags &= ~0x20;
                    }
                } else {
                    this.modeFlags &= ~0x8;
                    this.modeFlags &= ~0x20;
                }
            }
            // A different query clears 0x1 and 0x4 before mode selection, so the pending-response
            // branch below sees 0x1 unset for a new query.
            if (!this.currentQuery.contentEquals(currentQuery)) {
                this.stateFlags.update(0x1L, 0L);
                this.stateFlags.update(0x4L, 0L);
                this.currentQuery = currentQuery;
            }
            // Pick the plate mode from the current query and the surrounding states.
            if (currentQuery.isSentinel()) {
                if (searchState.isListening()) {
                    mode = 1;
                } else if (!((ServiceState) this.serviceStateProvider.get()).clientConfig.clientId.equals("velvet")) {
                    mode = 0;
                }
            } else if (currentQuery.isHidden()) {
                mode = 0;
            } else if (searchState.getPendingResponse() != null
                    && !this.stateFlags.isSet(0x1L)) {
                if (offlineActivation) {
                    mode = 6;
                } else {
                    mode = 5;
                }
            } else if (serviceState.isHandsFree()) {
                if (currentQuery.isTextQuery()) {
                    mode = 6;
                } else {
                    mode = 5;
                }
            } else if (currentQuery.isTextQuery()
                    && currentQuery.isKeyboardRequested()
                    && currentQuery.getQueryChars().toString().isEmpty()) {
                mode = 7;
            } else if (currentQuery.isTextQuery() && currentQuery.isEditing()) {
                mode = 7;
            } else if ((this.extFlags & 0x20000) != 0
                    && this.stateFlags.isSet(0x2L)
                    && (this.mode == 2 && searchState.hasResultsFor(currentQuery)
                            || this.stateFlags.isSet(0x1L))) {
                mode = 9;
            } else if (currentQuery.isTextQuery()
                    && (currentQuery.getQueryChars()
                            .toString()
                            .isEmpty() || serviceState.isInitialQuery(currentQuery))) {
                // Voice-first client in the foreground: 7 while recording, 6 otherwise.
                if (((UiState) this.uiStateProvider.get()).isForeground()
                        && serviceState.clientConfig.isVoiceFirst()) {
                    if (((AudioState) this.audioStateProvider.get()).recording) {
                        mode = 7;
                    } else {
                        mode = 6;
                    }
                } else if (currentQuery.isSubmitted()
                        && actionState.hasAction()
                        && actionState.isActionComplete()) {
                    mode = 6;
                } else if (OfflineSupport.isAvailable(this.configFlags,
                        this.audioSessionConfig.getCurrentSetting(), this.offlineEnabled)
                        && (this.extFlags & 0x20000) != 0
                        && (this.modeFlags & 0x8) != 0
                        && this.getRecognitionState() != 10
                        && this.getRecognitionState() != 4 && this.getRecognitionState() != 9
                        && !currentQuery.isFollowOn()) {
                    mode = 9;
                } else if ((this.extFlags & 0x20000) != 0
                        && this.stateFlags.isSet(0x2L)
                        && this.mode == 9
                        && ((this.modeFlags & 0x8) != 0 && searchState.hasResultsFor(currentQuery)
                                || this.getRecognitionState() != 10)
                        && ((this.modeFlags & 0x8) == 0 || this.getRecognitionState() != 4)) {
                    mode = 9;
                } else {
                    // Fallback for an empty or initial text query: plain text mode 2.
                    mode = 2;
                }
            } else if (currentQuery.isVoiceQuery()
                    && !actionState.isHandled(currentQuery)
                    && !currentQuery.hasAnswer()) {
                mode = 3;
            } else if (currentQuery.isVoiceQuery()
                    && currentQuery.hasAnswer()
                    && !searchState.isListening()) {
                if (searchState.actionData != null && searchState.actionData.isActionable()) {
                    mode = 5;
                } else {
                    mode = 3;
                }
            } else if (currentQuery.isMusicQuery() && !actionState.isHandled(currentQuery)) {
                mode = 4;
            } else if (offlineActivation && !currentQuery.hasAnswer()) {
                mode = 6;
            } else if (searchState.isListening()) {
                mode = 1;
            } else {
                mode = 5;
            }
            // Demotes 6 to 5 for a web or text query that is not listening and is a prefetch, a
            // background query, or has an action still running.
            if (mode == 6
                    && (currentQuery.isWebQuery() || currentQuery.isTextQuery())
                    && !searchState.isListening()
                    && (currentQuery.isPrefetch()
                            || (actionState.hasAction() && !actionState.isActionComplete())
                            || currentQuery.isBackgroundQuery())) {
                mode = 5;
            }
            // Uses the previous pass's ext bit 0x80000 (hotword ready) and the plate's
            // currentQuery, which was already updated above.
            final boolean followOn = (this.extFlags & 0x80000) != 0 || this.currentQuery.isFollowOn();
            // Text mode 2 during a follow-on becomes 12 with config flag 788 on, and 7 with it
            // off.
            if (mode == 2 && followOn) {
                if (this.configFlags.getBoolean(788)) {
                    mode = 12;
                } else {
                    mode = 7;
                }
            }
            final ClientConfig clientConfig = serviceState.clientConfig;
            final boolean micClient = clientConfig.clientId.equals("and/gsa/assist/layer/mic");
            // The mic and immersive-actions clients force mode 0, whatever was chosen above.
            if (micClient || clientConfig.clientId.equals("immersive-actions")) {
                mode = 0;
            }
            final boolean modeChanged = this.mode != mode;
            // modeFlags are rebuilt only on a mode change, keeping the offline bits 0x8 and 0x20:
            // 1 for a restored query or a follow-on without flag 788, 128 for a follow-on with it,
            // otherwise 0, plus the client bits.
            if (modeChanged) {
                this.mode = mode;
                // Keeps only the offline bits 0x8 and 0x20.
                this.modeFlags &= 0x8 | 0x20;
                final boolean boolean1 = this.configFlags.getBoolean(788);
                // Examples: a restored query gets 1; a follow-on with 788 off gets 1; a follow-on
                // with 788 on gets 128; any other query gets neither.
                if (!currentQuery.isRestored() && (boolean1 || !currentQuery.isFollowOn())) {
                    if (boolean1 && currentQuery.isFollowOn()) {
                        this.modeFlags |= 128;
                    }
                } else {
                    this.modeFlags |= 1;
                }
                // Client mode (mode 5 with a web or text query, or mode 6) adds 0x10, and adds 0x4
                // too when the query is hotword-eligible.
                if (this.isClientMode(currentQuery)) {
                    this.modeFlags |= 0x10;
                    if (this.isHotwordEligible(currentQuery)) {
                        this.modeFlags |= 0x4;
                    }
                }
            }
            // Added on every pass, so it is present even when the mode did not change.
            if (micClient) {
                this.modeFlags |= 0x40;
            }
            boolean changed = modeChanged;
            final int previousHintMode = this.hintMode;
            // Hint mode bits: 1 for the hotword hint, 2 for the secondary hint; 4 while audio is blocked.
            if (((AudioState) this.audioStateProvider.get()).audioBlocked) {
                this.hintMode = 4;
            } else {
                this.hintMode = 0;
                final HotwordController hotwordState = (HotwordController) this.hotwordProvider.get();
                // The hotword hint needs hotword enabled and either active or always-on, not
                // suspended, and either config flag 194 or a restricted hotword.
                boolean b;
                if (!hotwordState.isEnabled()) {
                    b = false;
                } else if (hotwordState.isHotwordActive()
                        || hotwordState.alwaysOn) {
                    if (hotwordState.isSuspended()) {
                        b = false;
                    } else if (!hotwordState.configFlags.getBoolean(194)
                            && !hotwordState.isRestricted()) {
                        b = false;
                    } else {
                        b = true;
                    }
                } else {
                    b = false;
                }
                if (b) {
                    this.hintMode |= 0x1;
                }
                // The secondary hint needs flag 345 and an unrestricted hotword, plus either an
                // embedded client with flag 475 or client uiFlags bit 0x80. With both hints on,
                // hintMode is 3 and selects slot 3.
                if (!this.configFlags.getBoolean(345)) {
                    b = false;
                } else if (((HotwordController) this.hotwordProvider.get()).isRestricted()) {
                    b = false;
                } else if (((ServiceState) this.serviceStateProvider.get()).clientConfig.isEmbedded()) {
                    if (this.configFlags.getBoolean(475)) {
                        b = true;
                    } else {
                        b = false;
                    }
                } else if (((ServiceState) this.serviceStateProvider.get()).clientConfig.uiFlags.isSet(0x80L)) {
                    b = true;
                } else {
                    b = false;
                }
                if (b) {
                    this.hintMode |= 0x2;
                }
            }
            // A change of hint mode alone is enough to notify, even when the mode stays the same.
            if (previousHintMode != this.hintMode) {
                changed = true;
            }
            int extFlags = 0;
            final Query query = ((SearchState) this.searchStateProvider.get()).currentQuery;
            if (query.showsExtendedPlate()) {
                extFlags = 8;
            }
            if (((SearchState) this.searchStateProvider.get()).isListening()) {
                extFlags |= 0x800;
            }
            final HotwordController hotwordState = (HotwordController) this.hotwordProvider.get();
            if (hotwordState.isReady()) {
                extFlags |= 0x80000;
            }
            // Sets 0x100 when music was detected within the window from integer flag 198, measured
            // in uptime millis. Example: detected 2000 ms ago with a 5000 ms window sets the bit.
            if (hotwordState.clock.uptimeMillis() - hotwordState.musicLastDetectedAt < hotwordState.configFlags.getInteger(198)) {
                extFlags |= 0x100;
            }
            if (hotwordState.isEnabled()) {
                // A changed prompt does not trigger a notify by itself; only the mode, hint and
                // ext checks decide that.
                this.hotwordPrompt = hotwordState.modelInfo.getPrompt();
                if (hotwordState.isSpeakerIdEnabled()) {
                    extFlags |= 0x4;
                }
                if (hotwordState.isDetecting()) {
                    extFlags |= 0x1;
                }
                if (hotwordState.isRestricted() && this.configFlags.getBoolean(660)) {
                    extFlags |= 0x10000;
                }
            } else {
                this.hotwordPrompt = "";
            }
            // Mirrors any non-zero hint mode, including 4 for blocked audio.
            if (this.hintMode != 0) {
                extFlags |= 0x2;
            }
            if (((TtsState) this.ttsProvider.get()).isPlaying()) {
                extFlags |= 0x10;
            }
            if (this.configFlags.getBoolean(107)) {
                extFlags |= 0x20;
            }
            if ((this.configFlags.getBoolean(906) || this.configFlags.getBoolean(314))
                    && !this.configFlags.getBoolean(385)) {
                extFlags |= 0x4000;
            }
            if ((this.configFlags.getBoolean(905) || this.configFlags.getBoolean(611))
                    && !this.configFlags.getBoolean(385)) {
                extFlags |= 0x20000;
            }
            if (((AudioState) this.audioStateProvider.get()).isAudioActive()
                    || ((ActionState) this.actionStateProvider.get()).executingAction != null) {
                extFlags |= 0x40;
            }
            if (((AudioState) this.audioStateProvider.get()).audioBlocked) {
                extFlags |= 0x200;
            }
            if (this.isClientMode(query) && this.isHotwordEligible(query)) {
                extFlags |= 0x2000;
            }
            if (this.configFlags.getBoolean(1000)) {
                extFlags |= 0x400000;
            }
            final ClientConfig serviceStateClientConfig = ((ServiceState) this.serviceStateProvider.get()).clientConfig;
            // Checks bit 2^32 of the client's feature flags together with config flag 357.
            if (serviceStateClientConfig.featureFlags.isSet(4294967296L) && this.configFlags.getBoolean(357)) {
                extFlags |= 0x1000;
            }
            if ((this.isClientMode(query) || this.mode == 7) && this.configFlags.getBoolean(336)) {
                final Query committedQuery = ((SearchState) this.searchStateProvider.get()).committedQuery;
                // Needs a non-empty selection in the committed query. Example: start 3 and end 7
                // set 0x8000; start -1, or start equal to end, does not.
                if (committedQuery.selectionStart >= 0 && committedQuery.selectionStart < committedQuery.selectionEnd) {
                    extFlags |= 0x8000;
                }
            }
            if (this.configFlags.getBoolean(622)) {
                extFlags |= 0x100000;
            }
            // The config is compared by reference, and a change to it or to extFlags stores both
            // and notifies.
            if (this.extFlags != extFlags || this.clientConfig != serviceStateClientConfig) {
                this.clientConfig = serviceStateClientConfig;
                this.extFlags = extFlags;
                changed = true;
            }
            notify = changed;
        }
        if ((stateChange.hasAnyFlag(0x1L) || stateChange.hasAnyFlag(0x2000L))
                && this.configFlags.getBoolean(622)) {
            // Keeps the old threshold unless the current query is ranked and submitted. A ready,
            // committed response gives 1.0. Otherwise the search confidence is scaled by flag 621
            // as a percentage: confidence 0.8 with 621 at 50 gives 0.4.
            double threshold = this.hotwordThreshold;
            final SearchState searchState = (SearchState) this.searchStateProvider.get();
            if (searchState.currentQuery.isRanked()) {
                final Query query = searchState.currentQuery;
                if (query.isSubmitted()) {
                    if (searchState.isResponseReady() && searchState.isQueryCommitted(query)) {
                        threshold = 1.0;
                    } else {
                        threshold = searchState.confidence
                                * (this.configFlags.getInteger(621) / 100.0);
                    }
                }
            }
            if (this.hotwordThreshold != threshold) {
                this.hotwordThreshold = threshold;
                notify = true;
            }
        }
        // Runs only on 0x20 events, and only while clientChanged is false and the service client
        // id differs from the one last recorded.
        if (stateChange.hasAnyFlag(0x20L) && !this.clientChanged
                && !TextUtils.equals(this.lastClientName,
                        ((ServiceState) this.serviceStateProvider.get()).clientConfig.clientId)) {
            this.lastClientName = ((ServiceState) this.serviceStateProvider.get()).clientConfig.clientId;
            this.clientChanged = true;
            notify = true;
        }
        // One notify covers mode, hint, ext, threshold and client changes together.
        if (notify) {
            this.notifyChanged();
        }
    }

    /**
     * Subscribes to generic event 6 alone.
     */
    @Override
    public final int[] getGenericEvents() {
        return new int[] { 6 };
    }

    /**
     * Event 6 sets stateFlag 0x1 and notifies only when update returns true, so a repeated event
     * is silent.
     */
    @Override
    public final void onGenericEvent(final int event, final Bundle bundle) {
        switch (event) {
            case 6:
                if (this.stateFlags.update(0x0L, 0x1L)) {
                    this.notifyChanged();
                }
            default:
        }
    }

    /**
     * Resets hint text and query flags and sets recognition state 1 when shouldResetFor allows it;
     * setMode notifies only if the state actually changes.
     */
    public final void onQueryChanged(final Query query) {
        if (this.shouldResetFor(query)) {
            this.pendingHintText = "";
            this.pendingHintTemplate = "";
            this.queryCleared = false;
            this.queryDirty = false;
            this.setMode(1);
        }
    }

    /**
     * When the slot has expired, it returns to its default: the search box hint for bit 4,
     * say-hotword for indices AudioPreferences treats as hotword modes, and empty otherwise. Its
     * expiry is reset to Long.MAX_VALUE. This reset happens during the read and sends no notify.
     */
    private final Suggestion getSuggestion(final int index) {
        if (this.suggestionExpiries[index] < this.clock.currentTimeMillis()) {
            if ((index & 0x4) != 0x0) {
                this.suggestions[index] = this.searchBoxHintSuggestion;
            } else if (AudioPreferences.isHotwordMode(index)) {
                this.suggestions[index] = this.sayHotwordSuggestion;
            } else {
                this.suggestions[index] = SearchPlateState.EMPTY_SUGGESTION;
            }
            this.suggestionExpiries[index] = Long.MAX_VALUE;
        }
        return this.suggestions[index];
    }

    /**
     * Slot for the current hint mode, with expiry applied.
     */
    public final Suggestion getHintSuggestion() {
        return this.getSuggestion(this.hintMode);
    }

    /**
     * When full is false, the secondary bit 0x2 is dropped, so hint mode 3 reads slot 1 and hint
     * mode 2 reads slot 0. The template is formatted with the hotword prompt as its only argument
     * when the prompt is non-empty, and with no arguments otherwise. A template with a %s
     * placeholder and no prompt throws and yields "".
     */
    public final String getHint(final boolean full) {
        String template;
        if (full) {
            template = this.getHintSuggestion().getSuggestionText()
                    .toString();
        } else {
            template = this.getSuggestion(this.hintMode & ~0x2)
                    .getSuggestionText().toString();
        }
        try {
            String format;
            if (!TextUtils.isEmpty(this.hotwordPrompt)) {
                format = String.format(template, this.hotwordPrompt);
            } else {
                format = String.format(template);
            }
            return format;
        } catch (IllegalFormatException ex) {
            Logger2.error("SearchPlateState",
                    "getHintForWidget: hint formatting failed. hintTemplate=\"%s\",mHotwordPrompt=\"%s\"",
                    template, this.hotwordPrompt);
            return "";
        }
    }

    /**
     * Only slots 0 to 3 can be set. expiryMillis is an absolute wall-clock time; 0 or below means
     * no expiry.
     */
    public final void setHint(final int hintMode, final Suggestion suggestion, final long expiryMillis) {
        Preconditions.checkArgument(hintMode >= 0 && hintMode <= 3, "Illegal hint mode %s");
        // The literal is Long.MAX_VALUE, the same no-expiry marker the constructor uses.
        final long expiry = (expiryMillis > 0L) ? expiryMillis : 9223372036854775807L;
        final Suggestion previousSuggestion = this.suggestions[hintMode];
        final long previousExpiry = this.suggestionExpiries[hintMode];
        // The call is ignored for a past expiry, a null suggestion or null text, or the same text
        // with the same expiry. Example: setting the same text twice with expiry 0 changes nothing
        // the second time.
        final boolean changed = expiry > this.clock.currentTimeMillis() && suggestion != null
                && suggestion.getSuggestionText() != null
                && (!suggestion.getSuggestionText().equals(previousSuggestion.getSuggestionText())
                        || previousExpiry != expiry);
        if (changed) {
            this.suggestions[hintMode] = suggestion;
            this.suggestionExpiries[hintMode] = expiry;
            this.notifyChanged();
        }
    }

    /**
     * Mode 6 always counts; mode 5 counts only for a web or text query.
     */
    public final boolean isClientMode(final Query query) {
        return (this.mode == 5 && (query.isWebQuery() || query.isTextQuery())) || this.mode == 6;
    }

    /**
     * True only for a submitted, non-rewritten query that is either not servable (not cached, and
     * not both cache-servable and handled by the PumpkinState) or shown while an overlay or a TTS
     * prompt is up.
     */
    private final boolean isHotwordEligible(final Query query) {
        if (query.isSubmitted() && !query.isRewritten()) {
            final SearchState searchState = (SearchState) this.searchStateProvider.get();
            final boolean servable = searchState.resultCache.contains(query)
                    || (searchState.resultCache.canServe(query) && ((PumpkinState) searchState.pumpkinStateProvider
                            .get()).canHandle(query));
            if (!servable
                    || ((UiState) this.uiStateProvider.get()).isOverlayShowing()
                    || ((TtsState) this.ttsProvider.get()).isPlayingPrompt()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Despite its name, this sets the recognition state. States 3, 4, 9 and 10 also set stateFlag
     * 0x4, and it notifies only on a real change.
     */
    public final void setMode(final int state) {
        if (this.recognitionState != state) {
            if (state == 3 || state == 4 || state == 9 || state == 10) {
                this.stateFlags.update(0x0L, 0x4L);
            }
            this.recognitionState = state;
            this.notifyChanged();
        }
    }

    /**
     * Reports state 6 as 5 while stateFlag 0x1 is set; the stored value stays 6.
     */
    public final int getRecognitionState() {
        if (this.recognitionState == 6 && this.stateFlags.isSet(0x1L)) {
            return 5;
        }
        return this.recognitionState;
    }

    /**
     * True when the query is committed, ext bit 0x20000 is on, and stateFlag 0x1 is set.
     */
    public final boolean isMatchingVoice(final Query query) {
        return ((SearchState) this.searchStateProvider.get()).isQueryCommitted(query)
                && (this.extFlags & 0x20000) != 0x0
                && this.stateFlags.isSet(0x1L);
    }

    final boolean hasRecognizeFlag() {
        return this.stateFlags.isSet(0x2L);
    }

    @Override
    public String toString() {
        return "SearchPlateState[Mode:" + PlateModes.modeToString(this.mode) + "/" + this.modeFlags + " Ext:"
                + this.extFlags + " Rec state:" + this.recognitionState + " HwPrompt:\""
                + this.hotwordPrompt + "\"]";
    }

    @Override
    public void dump(final Dumper dumper) {
        dumper.dumpTitle("SearchPlateState");
        // The mode name and its flags are logged together as one value, like toString.
        dumper.forKey("mode").dumpValue(
                Redactable.nonSensitive(PlateModes.modeToString(this.mode) + "/" + this.modeFlags));
        dumper.forKey("ext").dumpValue(Redactable.nonSensitive(this.extFlags));
        dumper.forKey("rec state").dumpValue(Redactable.nonSensitive(this.recognitionState));
        dumper.forKey("HW prompt").dumpValue(Redactable.nonSensitive(this.hotwordPrompt));
    }

    static {
        // Shared, empty-text suggestion used as the default for slots 0 and 2 and as the fallback
        // when a slot expires.
        EMPTY_SUGGESTION = new Suggestion("", 0, 0, ImmutableList.of(), Bundle.EMPTY,
                "", SuggestionGroup.DISCOVERABILITY, 0, null);
    }

    /**
     * True when the UI is in the foreground and the action is complete, or when the committed
     * query has the same content as this query.
     */
    final boolean shouldResetFor(final Query query) {
        return (((UiState) this.uiStateProvider.get()).isForeground()
                && ((ActionState) this.actionStateProvider.get()).isActionComplete())
                || ((SearchState) this.searchStateProvider.get()).committedQuery.contentEquals(query);
    }

    // - The recognition state, as the speech callbacks drive it.

    public final int getState() {
        // Goes through getRecognitionState, so callers also see 6 reported as 5.
        return getRecognitionState();
    }

    public final void setState(int state) {
        setMode(state);
    }

    /**
     * The plate takes the query that a voice search starts for, as the state change does for the
     * search's current query: a different query, or another commit of the same text (a new voice
     * search), clears flags 0x1 and 0x4.
     */
    public final void setQuery(Query query) {
        // Flags are cleared when the content differs, or when the content is equal but the commit
        // id differs.
        if (!this.currentQuery.contentEquals(query) || !matchesQuery(query)) {
            this.stateFlags.update(0x1L, 0L);
            this.stateFlags.update(0x4L, 0L);
            this.currentQuery = query;
            notifyChanged();
        }
    }

    /** The beeps of the current voice session are off (the voice search worker plays none on cancel). */
    public boolean suppressBeep;

    /** The plate shows this query: it has the current query's commit id. */
    public final boolean matchesQuery(Query query) {
        // False when either query is null; otherwise only commit ids are compared, not content.
        return this.currentQuery != null && query != null && this.currentQuery.getCommitId() == query.getCommitId();
    }

    /** Listening starts for the query: the recognized text starts empty and state 1 is set. */
    public final void startListening(Query query) {
        // A query with another commit id is ignored, so a stale session cannot reset the text.
        if (!matchesQuery(query)) {
            return;
        }
        this.recognizedText = "";
        this.pendingText = "";
        this.textFinal = false;
        this.pendingUpdate = true;
        setMode(1);
    }

    // - What the legacy search plate shows beside the mode: its display config and action mode.

    /** The plate's display configuration (SearchPlateHost.setDisplayConfig). */
    public int displayConfig;
    /** The action mode that the plate shows (0: none), its parameters and its progress. */
    public int actionMode;
    /**
     * Compared by reference in setActionMode.
     */
    public Bundle actionParams;
    /**
     * Progress of the shown action mode, read through getActionState; it is separate from the
     * ActionState object behind actionStateProvider.
     */
    private int actionState;

    /** Shows an action mode on the plate; notifies when anything changed. */
    public final void setActionMode(int actionMode, Bundle actionParams, int actionState) {
        // The Bundle is compared by reference, so a new Bundle with equal contents still causes a
        // notify.
        if (this.actionMode != actionMode || this.actionParams != actionParams
                || this.actionState != actionState) {
            this.actionMode = actionMode;
            this.actionParams = actionParams;
            this.actionState = actionState;
            notifyChanged();
        }
    }

    public final int getActionState() {
        return this.actionState;
    }
}
