/*
 * Tracks whether the hotword detector may listen. It folds service, search, audio and playback
 * state into one BitFlags word plus a few booleans, and decides when speech detection should run.
 * Callers feed it through onStateChanged events, the preference keys from getKeys, and setters
 * such as updateListening, setInCall or updateDetection; each change that matters ends in
 * notifyChanged, so listeners re-read query methods like canBeginDetection or isAvailable. Work
 * that arrives as action intents is parked in pendingIntent and the pending booleans, then handed
 * out by consumePendingIntent and consumeRetrainFlag, which notify only once hasPendingWork is
 * false.
 */
package com.google.android.apps.gsa.search.core.state;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.speech.HotwordResult;
import com.google.android.apps.gsa.shared.util.BitFlags;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.searchplate.modes.PlateModes;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.microdetection.DetectionMode;
import com.google.android.apps.gsa.speech.microdetection.DetectionModelInfo;
import com.google.android.apps.gsa.speech.microdetection.HotwordStatsTracker;
import com.google.android.apps.gsa.speech.microdetection.config.GrecoModelNames;
import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.libraries.clock.Clock;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;
import dagger.Lazy;

public class HotwordController extends State {
    /**
     * Set from the car-connection intent's extra, which reads false when the extra is absent; it
     * blocks music detection in isMusicBlocked unless hotword flag 923 is on.
     */
    private boolean connectedToCar;
    public boolean detectionRequested;
    public boolean detectionShouldBePaused;
    public boolean dataManagerInitialized;
    public boolean forceUpdateDataManager;
    public boolean hotwordSuppressed;
    /**
     * When true it lets the speech-detection branch in onStateChanged go on even with hotword flag
     * 690 on.
     */
    public boolean mediaDetectionPending;
    public boolean playbackActive;
    public boolean retrainingNotificationDismissed;
    public boolean unenrollAlwaysOn;
    public boolean updateHotwordModels;
    public boolean useMusicDetection;
    public boolean useSpeechDetection;
    public boolean useMediaDetection;
    /**
     * Set by setHotwordEnabled: the hotword is to be listened for on every screen, not only while
     * the client shows the search UI.
     */
    public boolean alwaysOn;
    /**
     * Kept apart from flag bit 512: setVoiceUnlockPaused writes only the bit, while this field is
     * cleared in onStateChanged once ServiceState reports the device unlocked, and is shown in
     * toString and dump.
     */
    public boolean voiceUnlockPaused;
    /**
     * Reset by setLowPowerMode and setHotwordResult; isDetecting counts a disabled mode as not
     * detecting.
     */
    public DetectionMode detectionMode;
    /**
     * Uptime in milliseconds of the last updateMusicDetectedAt call; starts at 0.
     */
    long musicLastDetectedAt;
    public HotwordResult hotwordResult;
    final HotwordFlagReader hotwordFlags;
    private final Lazy mediaPlayerState;
    /**
     * Recomputed only when the current client id changes, from that client's allowsWakeOn and the
     * listening value passed at that moment.
     */
    boolean wakeOnChange;
    private final Lazy hotwordStats;
    private final Lazy activeSessionState;
    private final Lazy actionState;
    final GsaConfigFlags configFlags;
    private final Lazy searchState;
    private final Lazy audioState;
    private final Lazy searchPlateState;
    private final Lazy settingsProvider;
    final Clock clock;
    private final SharedPreferences preferences;
    private final AudioPreferences audioRouter;
    public boolean speechAvailable;
    public boolean speechEnabled;
    public boolean speechModelReady;
    /**
     * Cached from ClientConfig.allowsHotword on each pass of onStateChanged through its detection
     * branch; onDetectionChanged and isSpeechDetectionInUse read this copy, not the live config.
     */
    private boolean clientHotwordAllowed;
    /**
     * Raised by NEW_HOTWORD_MODEL_AVAILABLE and lowered by consumeRetrainFlag; counts toward
     * hasPendingWork.
     */
    private boolean modelAvailablePending;
    /**
     * Holds at most one parked intent; a newer one taken in onStateChanged replaces an older one
     * that was not yet consumed.
     */
    private Intent pendingIntent;
    /**
     * The query speech detection was last switched on for, so the follow-up check does not switch
     * it on again for the same query.
     */
    private Query lastQuery;
    public final Set pausingPackageNames = Sets.newHashSet();
    /**
     * Bits used here: 2 listening asked for, 4 shouldShowHotword, 8 query in progress, 16 no
     * spoken language stored, 32 detector preference off, 128 low power, 256 ducked, 512
     * voice-unlock pause, 2048 in call, 4096 screen unlocked, 8192 car mode; isActive reads bit 1.
     */
    public final BitFlags flags = new BitFlags(getClass());
    /** The same flags, under the name that ServiceState reads. */
    public final BitFlags stateFlags = this.flags;
    public DetectionModelInfo modelInfo = DetectionModelInfo.UNKNOWN;
    /**
     * Starts at -1, so the first updateListening call treats any other client id as new.
     */
    private long lastConfigVersion = -1;

    public HotwordController(Lazy application, Lazy settings, Lazy audio, Lazy activeSession, Lazy search, Lazy plate, Lazy actionState, Lazy tts, GsaConfigFlags configFlags, HotwordFlagReader hotwordFlags, Clock clock, SharedPreferences preferences, Lazy hotwordStats, AudioPreferences audioRouter) {
        super(application, 16L);
        this.settingsProvider = settings;
        this.audioState = audio;
        this.activeSessionState = activeSession;
        this.searchState = search;
        this.searchPlateState = plate;
        this.actionState = actionState;
        this.mediaPlayerState = tts;
        this.configFlags = configFlags;
        this.hotwordFlags = hotwordFlags;
        this.clock = clock;
        this.preferences = preferences;
        this.hotwordStats = hotwordStats;
        this.audioRouter = audioRouter;
        this.detectionMode = new DetectionMode();
    }

    @Override
    public final String getKey() {
        // Refreshes bits 32 and 16 from preferences first, so isEnabled sees the current detector
        // setting.
        updateHotwordPreference();
        // Needs listening (bit 2 or 4), enabled, bit 128 (low power) clear and config flag 1183;
        // otherwise the key is null.
        if (isListening() && isEnabled() && !this.flags.isSet(128L) && this.configFlags.getBoolean(1183)) {
            return "microdetection";
        }
        return null;
    }

    @Override // com.google.android.apps.gsa.search.core.state.State
    protected final void onStateChanged(StateEvent change) {
        // Each section below ORs into changed whether it altered visible state; notifyChanged runs
        // once at the end only if something did.
        boolean changed = false;
        if (change.hasAnyFlag(32L)) {
            // Actions are checked in a fixed priority order and at most one is acted on per event;
            // updated turns false when none is found or a dismissal is ignored.
            boolean updated = true;
            ServiceState actionState = (ServiceState) this.actionState.get();
            Intent newHotwordModelAvailable = actionState.takePendingIntent("com.google.android.search.core.action.NEW_HOTWORD_MODEL_AVAILABLE");
            if (newHotwordModelAvailable != null) {
                // A new hotword model forces a data-manager update and arms consumeRetrainFlag; it
                // is not stored in pendingIntent.
                this.forceUpdateDataManager = true;
                this.modelAvailablePending = true;
            } else {
                Intent hotwordTriggeredOnDsp = actionState.takePendingIntent("com.google.android.search.core.action.HOTWORD_TRIGGERED_ON_DSP");
                if (hotwordTriggeredOnDsp != null) {
                    // Overwrites any intent still waiting in pendingIntent.
                    this.pendingIntent = hotwordTriggeredOnDsp;
                } else {
                    Intent voiceAssistFromKeyguard = actionState.takePendingIntent("com.google.android.search.core.action.VOICE_ASSIST_FROM_KEYGUARD");
                    if (voiceAssistFromKeyguard != null) {
                        this.pendingIntent = voiceAssistFromKeyguard;
                    } else {
                        Intent newSpeechModelAvailable = actionState.takePendingIntent("com.google.android.search.core.action.NEW_SPEECH_DETECTION_MODEL_AVAILABLE");
                        if (newSpeechModelAvailable != null) {
                            this.pendingIntent = newSpeechModelAvailable;
                        } else {
                            Intent notificationDismissed = actionState.takePendingIntent("com.google.android.search.core.action.NOTIFICATION_DISMISSED");
                            if (notificationDismissed != null) {
                                // Only a dismissal whose flag extra is 4 counts, and only the
                                // first time; a missing extra reads as -1, so such a dismissal is
                                // ignored.
                                if (notificationDismissed.getIntExtra("com.google.android.search.core.extra.NOTIFICATION_FLAG", -1) == 4 && !this.retrainingNotificationDismissed) {
                                    this.retrainingNotificationDismissed = true;
                                } else {
                                    updated = false;
                                }
                            } else {
                                Intent carConnectionChange = actionState.takePendingIntent("com.google.android.search.core.action.ACTION_CAR_CONNECTION_CHANGE");
                                if (carConnectionChange != null) {
                                    this.connectedToCar = carConnectionChange.getBooleanExtra("com.google.android.search.core.extra.IS_CAR_CONNECTED", false);
                                } else {
                                    updated = false;
                                }
                            }
                        }
                    }
                }
            }
            changed = updated;
        }
        // Events 1, 8 or 64 re-derive bit 8, the speech-detection choice and playbackActive. Here
        // update's second mask is the one that ends up set: update(0, 8) sets bit 8 and update(8,
        // 0) clears it, as in updateHotwordPreference, where update(0, 32) is what makes isEnabled
        // false.
        if (change.hasAnyFlag(1L) || change.hasAnyFlag(8L) || change.hasAnyFlag(64L)) {
            boolean updated = changed | updateHotwordPreference();
            boolean flagChanged = false;
            SearchState search = (SearchState) this.searchState.get();
            // Voice query: bit 8 is set while AudioState records and cleared once recording stops.
            if (search.query.isVoice()) {
                flagChanged = ((AudioState) this.audioState.get()).isRecording() ? this.flags.update(0L, 8L) : this.flags.update(8L, 0L);
            } else if (search.query.isTyped()) {
                // Typed query matching no suggestion or history entry: bit 8 is set while the
                // settings ActionState is not requested, while recording (unless flag 755 with an
                // active session and playing TTS lets it through), or once endpointed; otherwise
                // it follows the transcript.
                if (!search.suggestions.containsSuggestion(search.query) && !search.suggestions.containsHistory(search.query)) {
                    if (!((ActionState) this.settingsProvider.get()).isRequested()) {
                        flagChanged = this.flags.update(0L, 8L);
                    } else if (((AudioState) this.audioState.get()).isRecording() && (!this.hotwordFlags.getBoolean(755) || !search.hasActiveSession() || !((TtsState) this.mediaPlayerState.get()).isPlaying())) {
                        flagChanged = this.flags.update(0L, 8L);
                    } else if (search.isEndpointed()) {
                        flagChanged = this.flags.update(0L, 8L);
                    } else if (!search.hasTranscript() || search.isFinal()) {
                        flagChanged = this.flags.update(8L, 0L);
                    } else {
                        flagChanged = this.flags.update(0L, 8L);
                    }
                } else if (!search.hasTranscript() || search.isFinal()) {
                    flagChanged = this.flags.update(8L, 0L);
                } else {
                    flagChanged = this.flags.update(0L, 8L);
                }
            } else {
                // Neither voice nor typed: a non-empty query sets bit 8; an empty one clears it
                // unless a partial transcript is in progress.
                flagChanged = !search.query.isEmpty() ? this.flags.update(0L, 8L) : (!search.hasTranscript() || search.isFinal()) ? this.flags.update(8L, 0L) : this.flags.update(0L, 8L);
            }
            boolean changed2 = updated | flagChanged;
            boolean previousSpeechDetection = this.useSpeechDetection;
            ClientConfig clientConfig = ((ServiceState) this.actionState.get()).clientConfig;
            this.clientHotwordAllowed = clientConfig.allowsHotword();
            boolean speechEndpointerAvailable = GrecoModelNames.isEndpointerAvailable(this.hotwordFlags, this.clientHotwordAllowed, this.hotwordSuppressed);
            boolean isGreco3ModelType = this.hotwordFlags.getBoolean(689) || this.hotwordFlags.getBoolean(690);
            // Speech detection turns on only through the nested checks below; every other path
            // calls setSpeechDetection(false), which also resets the audio router. A pause from
            // onDetectionChanged or updateDetection keeps it off until restart or updateDetection
            // clears it.
            if (!this.detectionShouldBePaused && GrecoModelNames.isSpeechDetectionAvailable(this.hotwordFlags, this.speechAvailable, this.speechModelReady, this.speechEnabled)) {
                if (isGreco3ModelType || this.hotwordFlags.getBoolean(1009) || this.hotwordFlags.getBoolean(1052) || speechEndpointerAvailable) {
                    if (!this.detectionRequested) {
                        setSpeechDetection(false);
                    } else if (this.mediaDetectionPending || !this.hotwordFlags.getBoolean(690)) {
                        TtsState tts = (TtsState) this.mediaPlayerState.get();
                        AudioState audio = (AudioState) this.audioState.get();
                        // TTS that is playing or shown for the query, or muted audio, rules speech
                        // detection out.
                        if (tts.isPlaying() || tts.isVisibleForQuery() || audio.isMuted) {
                            setSpeechDetection(false);
                        } else {
                            SearchState search2 = (SearchState) this.searchState.get();
                            Query query = search2.query;
                            // Text-only editing in the soft keyboard does not keep hotword suppression.
                            if (this.hotwordFlags.getBoolean(1009) && !this.hotwordFlags.getBoolean(518) && query.isTextOnly() && search2.isEditable() && search2.isAllowedFor(query) && search2.isTextEntryAllowed() && PlateModes.isModeSupported(((SearchPlateState) this.searchPlateState.get()).mode)) {
                                this.hotwordSuppressed = false;
                            }
                            // Suppression set by onDetectionChanged keeps speech detection on and
                            // records the query.
                            if (this.hotwordSuppressed) {
                                setSpeechDetection(true);
                                this.lastQuery = query;
                            } else if (!this.hotwordFlags.getBoolean(862) || !clientConfig.flags.isSet(2199023255552L)) {
                                Query previousQuery = search2.previousQuery;
                                // Needs both queries and no active action; otherwise detection
                                // goes off.
                                if (previousQuery != null && query != null && search2.getActiveAction() == null) {
                                    // The follow-up must be an unfinished, typed, non-URL,
                                    // non-redacted query after a non-empty one. It is either a
                                    // dictated, text-only or prefixed non-command when the
                                    // endpointer or flags 689/690 allow, or a command under flag
                                    // 1052, with the search plate editable, allowed and in a
                                    // supported mode, and not a continuation while a conversation
                                    // is active.
                                    if (!previousQuery.isEmpty() && !query.isCompleted()
                                            && ((speechEndpointerAvailable || isGreco3ModelType) && !query.isCommand()
                                                    && (query.isDictated() || query.isTextOnly() || query.isPrefixed())
                                                    || query.isCommand() && this.hotwordFlags.getBoolean(1052))
                                            && !query.isUrl() && !query.isRedacted()
                                            && (!((ConversationState) this.activeSessionState.get()).isActive() || !query.isContinuation())
                                            && search2.query.isTyped() && !search2.isFinal() && query.isFollowUp()
                                            && search2.isEditable() && search2.isAllowedFor(query) && search2.isTextEntryAllowed()
                                            && PlateModes.isModeSupported(((SearchPlateState) this.searchPlateState.get()).mode)) {
                                        // For the same query as last time useSpeechDetection is
                                        // left as it is, so a later false, for example from
                                        // onDetectionChanged, is not undone by re-evaluating that
                                        // query.
                                        if (this.lastQuery == null || !this.lastQuery.isSameAs(query)) {
                                            setSpeechDetection(true);
                                        }
                                        this.lastQuery = query;
                                    } else {
                                        setSpeechDetection(false);
                                    }
                                } else {
                                    setSpeechDetection(false);
                                }
                            } else if (!this.detectionShouldBePaused) {
                                setSpeechDetection(true);
                                this.lastQuery = query;
                            }
                        }
                    } else {
                        setSpeechDetection(false);
                    }
                } else {
                    setSpeechDetection(false);
                }
            } else {
                setSpeechDetection(false);
            }
            // A flip of useSpeechDetection counts as a change even if no flag moved.
            boolean changed3 = changed2 | (previousSpeechDetection != this.useSpeechDetection);
            // With flag 925, playbackActive mirrors whether TTS is playing, and a flip also counts
            // as a change.
            if (this.hotwordFlags.getBoolean(925)) {
                boolean previousPlaybackActive = this.playbackActive;
                if (((TtsState) this.mediaPlayerState.get()).isPlaying()) {
                    this.playbackActive = true;
                } else {
                    this.playbackActive = false;
                }
                changed = (previousPlaybackActive != this.playbackActive) | changed3;
            } else {
                changed = changed3;
            }
        }
        // Bit 256 (ducked, read by isSuspended and isMusicBlocked) is copied from AudioState on
        // event 64, only on API 21 and below or when flag 252 is off.
        if ((Build.VERSION.SDK_INT <= 21 || !this.hotwordFlags.getBoolean(252)) && change.hasAnyFlag(64L)) {
            changed |= this.flags.set(256L, ((AudioState) this.audioState.get()).isDucked);
        }
        if (change.hasAnyFlag(32L)) {
            // Bit 4 mirrors ServiceState.shouldShowHotword; it is one of the two bits isListening
            // checks.
            changed |= this.flags.set(4L, ((ServiceState) this.actionState.get()).shouldShowHotword());
            // Music detection follows bit 8 of the current client config.
            boolean updatedUseMusicDetection = ((ServiceState) this.actionState.get()).clientConfig.flags.isSet(8L);
            if (this.useMusicDetection != updatedUseMusicDetection) {
                this.useMusicDetection = updatedUseMusicDetection;
                changed = true;
            }
            // Clearing voiceUnlockPaused here does not by itself count as a change.
            if (this.voiceUnlockPaused && !((ServiceState) this.actionState.get()).lastReportedIsLocked) {
                this.voiceUnlockPaused = false;
            }
        }
        // On events 32 or 8 refreshSuppressedState always runs, since | does not short-circuit,
        // and its result joins changed; other events skip it.
        if ((change.hasAnyFlag(32L) || change.hasAnyFlag(8L)) ? changed | refreshSuppressedState() : changed) {
            notifyChanged();
        }
    }

    /**
     * Hands out the parked intent once and returns null when there is none; it notifies only if no
     * other pending work is left, so listeners are not woken while work remains.
     */
    public final Intent consumePendingIntent() {
        Intent value = null;
        if (this.pendingIntent != null) {
            value = this.pendingIntent;
            this.pendingIntent = null;
            notifyIfNoPending();
        }
        return value;
    }

    public final void notifyIfNoPending() {
        if (!hasPendingWork()) {
            notifyChanged();
        }
    }

    /**
     * True while any parked intent or flag-driven job waits; the consume methods use it to hold
     * back notifications.
     */
    public final boolean hasPendingWork() {
        return this.retrainingNotificationDismissed || this.modelAvailablePending || this.forceUpdateDataManager || this.updateHotwordModels || this.pendingIntent != null;
    }

    /**
     * Records bit 2 and, when the client id differs from the last one seen, recomputes
     * wakeOnChange. Example: lastConfigVersion -1, client 7, allowsWakeOn true, isListening true
     * gives wakeOnChange true and lastConfigVersion 7; a later call for client 7 with false leaves
     * wakeOnChange true.
     */
    public final void updateListening(boolean isListening) {
        boolean allowsWakeOn;
        boolean configChanged = false;
        long currentClientId = ((ServiceState) this.actionState.get()).currentClientId;
        if (((ServiceState) this.actionState.get()).clientConfig.allowsWakeOn()) {
            allowsWakeOn = true;
        } else {
            allowsWakeOn = false;
        }
        if (currentClientId != this.lastConfigVersion) {
            configChanged = true;
        }
        if (configChanged) {
            this.lastConfigVersion = currentClientId;
            this.wakeOnChange = allowsWakeOn && isListening;
        }
        // Only a real change in bit 2 refreshes the preference bits and notifies.
        if (this.flags.set(2L, isListening)) {
            updateHotwordPreference();
            notifyChanged();
        }
    }

    /**
     * Preference keys this state watches; onQueryChanged receives each change by key.
     */
    @Override
    public final String[] getKeys() {
        return new String[]{"google_account", "always_on_hotword_suppressed", "spoken-language-bcp-47"};
    }

    /**
     * A null key throws NullPointerException at the first equals; unknown keys are ignored.
     */
    @Override
    public final void onQueryChanged(String key) {
        if (key.equals("google_account")) {
            onAccountChanged();
        } else if ("always_on_hotword_suppressed".equals(key)) {
            if (refreshSuppressedState()) {
                notifyChanged();
            }
        } else if ("spoken-language-bcp-47".equals(key)) {
            this.updateHotwordModels = true;
            notifyChanged();
        }
    }

    /**
     * Sets bit 128, one of the two isDetectionBlocked bits, resets the detection mode, and
     * notifies even when the bit did not change.
     */
    public final void setLowPowerMode(boolean isEnabled) {
        int flag;
        if (isEnabled) {
            flag = 128;
        } else {
            flag = 64;
        }
        this.flags.set(128L, isEnabled);
        this.detectionMode.reset();
        notifyChanged();
    }

    /**
     * Stores the latest result, resets detectionMode, then notifies.
     */
    public final void setHotwordResult(HotwordResult hotwordResult) {
        this.hotwordResult = hotwordResult;
        this.detectionMode.reset();
        notifyChanged();
    }

    /**
     * Notifies only when more than hotword flag 198 milliseconds of uptime have passed since the
     * previous call, but records the time on every call. Example: interval 5000, previous 10000,
     * now 14000: 4000 is not over 5000, so no notify, and the next call measures from 14000.
     */
    public final void updateMusicDetectedAt() {
        long currentTime = this.clock.uptimeMillis();
        int interval = this.hotwordFlags.getInteger(198);
        boolean intervalElapsed = false;
        if (currentTime - this.musicLastDetectedAt > ((long) interval)) {
            intervalElapsed = true;
        }
        this.musicLastDetectedAt = currentTime;
        if (intervalElapsed) {
            notifyChanged();
        }
    }

    /**
     * A client turns the hotword on or off for its session. Listening follows enabled (bit 2, see
     * updateListening); alwaysOn holds only while the hotword is enabled.
     */
    public final void setHotwordEnabled(boolean enabled, boolean alwaysOn) {
        // alwaysOn can be true only while enabled; updateListening may notify on its own, so one
        // call can notify twice.
        boolean alwaysOnNow = enabled && alwaysOn;
        boolean alwaysOnChanged = this.alwaysOn != alwaysOnNow;
        this.alwaysOn = alwaysOnNow;
        updateListening(enabled);
        if (alwaysOnChanged) {
            notifyChanged();
        }
    }

    /** The hotword would be detected now: enabled, listened for, not blocked, with a ready model. */
    public final boolean isHotwordActive() {
        return canBeginDetection();
    }

    /** The micro detector runs in a mode other than disabled. */
    public final boolean isDetecting() {
        return isActive() && !this.detectionMode.isDisabled();
    }

    /** Detection is held back for now: ducked (256) or paused for voice unlock (512). */
    public final boolean isSuspended() {
        return this.flags.isAnySet(768L);
    }

    /** The device is locked, so the hotword may only start restricted searches. */
    public final boolean isRestricted() {
        return ((ServiceState) this.actionState.get()).lastReportedIsLocked;
    }

    public final boolean isReady() {
        return this.modelInfo.isReady();
    }

    public final boolean isSpeakerIdEnabled() {
        return this.modelInfo.speakerIdEnabled;
    }

    public final boolean isActive() {
        return this.flags.isSet(1L);
    }

    /**
     * Off when bit 32 is set (detector preference false) or the model reports disabled.
     */
    public final boolean isEnabled() {
        return !this.flags.isSet(32L) && !this.modelInfo.isDisabled();
    }

    public final boolean isDetectionBlocked() {
        // 192 is 64 | 128, the detection-blocked bits; setLowPowerMode writes 128.
        return this.flags.isAnySet(192L);
    }

    /**
     * 5888 is 256 | 512 | 1024 | 4096: ducked, voice-unlock pause, bit 1024, and bit 4096, which
     * setScreenLocked sets while the screen is unlocked. Being connected to a car also blocks
     * unless flag 923 is on.
     */
    public final boolean isMusicBlocked() {
        return this.flags.isAnySet(5888L) || this.connectedToCar && !this.hotwordFlags.getBoolean(923);
    }

    public final boolean isAvailable() {
        // 2072 is 8 | 16 | 2048. Bit 16 is set when no spoken language preference is stored, bit
        // 2048 while a phone call holds the microphone.
        return !this.flags.isAnySet(2072L) && this.modelInfo.isReady();
    }

    /**
     * Same availability test onStateChanged uses, with flag 1052 in place of the model-type
     * checks; dump reads it.
     */
    public final boolean isSpeechDetectionInUse() {
        boolean speechEndpointerAvailable = GrecoModelNames.isEndpointerAvailable(this.hotwordFlags, this.clientHotwordAllowed, this.hotwordSuppressed);
        if ((speechEndpointerAvailable || this.hotwordFlags.getBoolean(1052)) && GrecoModelNames.isSpeechDetectionAvailable(this.hotwordFlags, this.speechAvailable, this.speechModelReady, this.speechEnabled) && this.useSpeechDetection) {
            return true;
        }
        return false;
    }

    public final boolean isListening() {
        // 6 is 2 | 4: bit 2 from updateListening or bit 4 from shouldShowHotword.
        return this.flags.isAnySet(6L);
    }

    public final boolean canBeginDetection() {
        // All five must hold; isHotwordActive forwards here.
        return isEnabled() && isListening() && !isDetectionBlocked() && !isMusicBlocked() && this.modelInfo.isReady();
    }

    public final boolean shouldShowFirstHint() {
        // Stops for good once the stats total reaches hotword flag 195.
        if (((HotwordStatsTracker) this.hotwordStats.get()).getTotal() >= this.hotwordFlags.getInteger(195)) {
            return false;
        }
        long firstHintShownAt = this.preferences.getLong("first_hotword_hint_shown_at", 0L);
        long nowMs = this.clock.currentTimeMillis();
        // The first call only stores the timestamp and returns true; a stored 0 means never shown.
        if (firstHintShownAt == 0) {
            this.preferences.edit().putLong("first_hotword_hint_shown_at", this.clock.currentTimeMillis()).apply();
        } else if (nowMs - firstHintShownAt > this.hotwordFlags.getInteger(197) * 86400000L) {
            return false;
        }
        return true;
    }

    public final boolean hasModelPath() {
        // TextUtils.isEmpty treats null and an empty string alike, so both mean no path.
        return !TextUtils.isEmpty(this.modelInfo.modelPath);
    }

    /**
     * True once per NEW_HOTWORD_MODEL_AVAILABLE; clears the flag and notifies only if no other
     * work is pending.
     */
    public final boolean consumeRetrainFlag() {
        if (!this.modelAvailablePending) {
            return false;
        }
        this.modelAvailablePending = false;
        notifyIfNoPending();
        return true;
    }

    /**
     * Marks the data manager for a forced update, which counts toward hasPendingWork.
     */
    public final void onAccountChanged() {
        this.forceUpdateDataManager = true;
        notifyChanged();
    }

    public final void setVoiceUnlockPaused(boolean paused) {
        // Writes only bit 512, read by isSuspended and isMusicBlocked, not the voiceUnlockPaused
        // field.
        if (this.flags.set(512L, paused)) {
            notifyChanged();
        }
    }

    /** A phone call rings or runs (bit 2048): the hotword is not available meanwhile. */
    public final void setInCall(boolean inCall) {
        if (this.flags.set(2048L, inCall)) {
            notifyChanged();
        }
    }

    public final void setCarModeActive(boolean active) {
        if (this.flags.set(8192L, active)) {
            notifyChanged();
        }
    }

    public final void setScreenLocked(boolean locked) {
        // Bit 4096 stores the inverse of locked: it is set while unlocked, and isMusicBlocked
        // reads it as blocking.
        if (this.flags.set(4096L, !locked)) {
            notifyChanged();
        }
    }

    /**
     * Returns whether bit 32 or 16 moved. With the detector preference (default true) off it only
     * sets bit 32 and leaves bit 16 as it was; otherwise it clears 32 and sets 16 exactly when no
     * spoken language is stored.
     */
    private final boolean updateHotwordPreference() {
        if (!this.preferences.getBoolean("hotwordDetector", true)) {
            return this.flags.update(0L, 32L);
        }
        boolean changed = false | this.flags.update(32L, 0L);
        return !this.preferences.contains("spoken-language-bcp-47") ? changed | this.flags.update(0L, 16L) : changed | this.flags.update(16L, 0L);
    }

    private final boolean refreshSuppressedState() {
        boolean prevUnenrolled = this.unenrollAlwaysOn;
        // unenrollAlwaysOn needs hotword flag 482, the suppression preference (default false),
        // that client config bit and no TTS playing; the method returns whether it flipped.
        this.unenrollAlwaysOn = this.hotwordFlags.getBoolean(482) && this.preferences.getBoolean("always_on_hotword_suppressed", false) && ((ServiceState) this.actionState.get()).clientConfig.flags.isSet(68719476736L) && !((TtsState) this.mediaPlayerState.get()).isPlaying();
        return prevUnenrolled != this.unenrollAlwaysOn;
    }

    /**
     * Lets speech detection come back once a recognition has finished: clears the pause that
     * onDetectionChanged set when speech stopped, and tells the listeners to re-evaluate.
     */
    public final void restart() {
        this.detectionShouldBePaused = false;
        notifyChanged();
    }

    /**
     * With flag 1009, speech plus hotword-or-command detection suppresses the hotword and returns
     * without notifying; without it, suppression is cleared and any hotword-or-command detection
     * returns early.
     */
    public final void onDetectionChanged(boolean speechDetected, boolean hotwordOrCommandDetection) {
        if (this.hotwordFlags.getBoolean(1009)) {
            this.hotwordSuppressed = speechDetected && hotwordOrCommandDetection;
            if (this.hotwordSuppressed) {
                return;
            }
        } else {
            this.hotwordSuppressed = false;
            if (hotwordOrCommandDetection) {
                return;
            }
        }
        // Acts only when speechDetected differs from the current choice; speech stopping pauses
        // detection until restart or updateDetection. hotwordSuppressed is false by this point on
        // both paths, so clientHotwordAllowed and model availability decide whether detection
        // turns on.
        if (this.useSpeechDetection != speechDetected) {
            this.detectionShouldBePaused = !speechDetected;
            if (!speechDetected || (!this.clientHotwordAllowed && !this.hotwordSuppressed) || !GrecoModelNames.isSpeechDetectionAvailable(this.hotwordFlags, this.speechAvailable, this.speechModelReady, this.speechEnabled)) {
                setSpeechDetection(false);
            } else {
                setSpeechDetection(true);
            }
            notifyChanged();
        }
    }

    /**
     * Every false, even a repeated one, resets the audio router to state 0; true leaves it alone.
     */
    private final void setSpeechDetection(boolean speechDetection) {
        this.useSpeechDetection = speechDetection;
        if (!this.useSpeechDetection) {
            this.audioRouter.setState(0);
        }
    }

    /**
     * Debug text: the active, enabled and available labels, then named fields, then the flag bits;
     * the StringBuilder sizes are only capacity hints.
     */
    @Override
    public String toString() {
        List<String> state = Lists.newArrayList();
        if (isActive()) {
            state.add("active");
        }
        if (isEnabled()) {
            state.add("enabled");
        }
        if (isAvailable()) {
            state.add("available");
        }
        String detectionModeText = String.valueOf(this.detectionMode);
        state.add(new StringBuilder(detectionModeText.length() + 22).append("mCurrentDetectionMode=").append(detectionModeText).toString());
        String hotwordStatsText = String.valueOf(this.hotwordStats.get());
        state.add(new StringBuilder(hotwordStatsText.length() + 14).append("mHotwordStats=").append(hotwordStatsText).toString());
        boolean dataManagerInitialized = this.dataManagerInitialized;
        state.add(new StringBuilder(29).append("mDataManagerInitialized=").append(dataManagerInitialized).toString());
        boolean useMusicDetection = this.useMusicDetection;
        state.add(new StringBuilder(24).append("mUseMusicDetection=").append(useMusicDetection).toString());
        boolean useSpeechDetection = this.useSpeechDetection;
        state.add(new StringBuilder(25).append("mUseSpeechDetection=").append(useSpeechDetection).toString());
        long musicLastDetectedAt = this.musicLastDetectedAt;
        state.add(new StringBuilder(41).append("mMusicLastDetectedAt=").append(musicLastDetectedAt).toString());
        String modelInfoText = String.valueOf(this.modelInfo);
        state.add(new StringBuilder(modelInfoText.length() + 11).append("mModelInfo=").append(modelInfoText).toString());
        int total = ((HotwordStatsTracker) this.hotwordStats.get()).getTotal();
        state.add(new StringBuilder(30).append("mHotwordStatsTotal=").append(total).toString());
        String pausingPackagesText = String.valueOf(this.pausingPackageNames);
        state.add(new StringBuilder(pausingPackagesText.length() + 21).append("mPausingPackageNames=").append(pausingPackagesText).toString());
        boolean forceUpdateDataManager = this.forceUpdateDataManager;
        state.add(new StringBuilder(29).append("mForceUpdateDataManager=").append(forceUpdateDataManager).toString());
        boolean voiceUnlockPaused = this.voiceUnlockPaused;
        state.add(new StringBuilder(24).append("mVoiceUnlockPaused=").append(voiceUnlockPaused).toString());
        boolean unenrollAlwaysOn = this.unenrollAlwaysOn;
        state.add(new StringBuilder(23).append("mUnenrollAlwaysOn=").append(unenrollAlwaysOn).toString());
        boolean updateHotwordModels = this.updateHotwordModels;
        state.add(new StringBuilder(26).append("mUpdateHotwordModels=").append(updateHotwordModels).toString());
        boolean connectedToCar = this.connectedToCar;
        state.add(new StringBuilder(21).append("mConnectedToCar=").append(connectedToCar).toString());
        String stateText = String.valueOf(state);
        String flagsText = String.valueOf(this.flags.toDebugString());
        return new StringBuilder(stateText.length() + 35 + flagsText.length()).append("MicroDetectionState(state=").append(stateText).append(", flags=").append(flagsText).append(")").toString();
    }

    /**
     * Flags and most values are marked non-sensitive; the suppression preference, pending-intent
     * presence and retraining flag go through Redactable.ofValue, and the intent action through
     * ofString.
     */
    @Override
    public void dump(Dumper dumper) {
        boolean present = false;
        dumper.dumpTitle("MicroDetectionState");
        dumper.forKey("flags").dumpValue(Redactable.nonSensitive(this.flags.toDebugString()));
        List<String> state = Lists.newArrayList();
        if (isActive()) {
            state.add("active");
        }
        if (isEnabled()) {
            state.add("enabled");
        }
        if (isAvailable()) {
            state.add("available");
        }
        if (this.voiceUnlockPaused) {
            state.add("voice unlock paused");
        }
        if (this.forceUpdateDataManager) {
            state.add("force update data manager");
        }
        if (this.useMusicDetection) {
            state.add("use music detection");
        }
        if (isSpeechDetectionInUse()) {
            state.add("use speech detection");
        }
        if (this.dataManagerInitialized) {
            state.add("data manager initialized");
        }
        if (this.voiceUnlockPaused) {
            state.add("voice unlock paused");
        }
        if (this.updateHotwordModels) {
            state.add("update hotword models");
        }
        dumper.dumpValue(Redactable.nonSensitive(state.toString()));
        dumper.forKey("current detection mode").dumpValue(Redactable.nonSensitive(String.valueOf(this.detectionMode)));
        dumper.forKey("music last detected").dumpValue(Redactable.nonSensitive(Long.valueOf(this.musicLastDetectedAt)));
        dumper.forKey("model info").dumpValue(Redactable.nonSensitive(String.valueOf(this.modelInfo)));
        dumper.forKey("hotword stats").dumpValue(Redactable.nonSensitive(String.valueOf(this.hotwordStats.get())));
        dumper.forKey("pausing packages").dumpValue(Redactable.nonSensitive(String.valueOf(this.pausingPackageNames)));
        dumper.forKey("always_on_hotword_suppressed").dumpValue(Redactable.ofValue(Boolean.valueOf(this.preferences.getBoolean("always_on_hotword_suppressed", false))));
        Dumper normal = dumper.forKey("pending intent present");
        if (this.pendingIntent != null) {
            present = true;
        }
        normal.dumpValue(Redactable.ofValue(Boolean.valueOf(present)));
        // The action is written only when an intent is parked.
        if (this.pendingIntent != null) {
            dumper.forKey("pending intent action").dumpValue(Redactable.ofString(this.pendingIntent.getAction()));
        }
        dumper.forKey("HotwordRetrainingNotificationDismissed").dumpValue(Redactable.ofValue(Boolean.valueOf(this.retrainingNotificationDismissed)));
    }

    /**
     * Sets whether hotword detection is asked for and whether it is to pause; notifies when
     * either changes.
     */
    public final void updateDetection(boolean requested, boolean paused) {
        // paused takes effect even if requested is unchanged; the speech branch of onStateChanged
        // checks paused first, then requested.
        if (this.detectionRequested != requested || this.detectionShouldBePaused != paused) {
            this.detectionRequested = requested;
            this.detectionShouldBePaused = paused;
            notifyChanged();
        }
    }
}
