/*
 * Drives always-on hotword detection: it turns hotword controller, client and settings state into
 * a DetectionMode, starts or stops a MicroDetector to match, and re-verifies DSP hotword triggers
 * in software. State events reach onStateChanged, which consumes one-shot requests and calls
 * updateMicroDetectionMode. That method either starts an async model load, which
 * refreshHotwordModel finishes, or recomputes and applies the mode. DSP triggers arrive in
 * handleIntent, which either dispatches a result directly or feeds audio streams to
 * startVerification, whose HotwordResultListener decides on dispatch and closing. The package's
 * helper runnables, callbacks and receivers read and write this worker's package-private fields,
 * such as dspAudioSource and dspInputStream.
 */
package com.google.android.apps.gsa.extradex.microdetection;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.accessibility.AccessibilityManager;

import com.google.android.apps.gsa.hotword.HotwordIntents;
import com.google.android.apps.gsa.hotword.HotwordResultCallback;
import com.google.android.apps.gsa.hotword.verification.service.VerificationService;
import com.google.android.apps.gsa.search.core.assist.AssistantRegistry;
import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.device.DeviceLockState;
import com.google.android.apps.gsa.search.core.device.ExpirableCardBase;
import com.google.android.apps.gsa.search.core.device.HotwordRequestFactory;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.service.ActiveRequest;
import com.google.android.apps.gsa.search.core.service.LegacySearchController;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.search.core.settings.SearchSettings;
import com.google.android.apps.gsa.search.core.state.AudioState;
import com.google.android.apps.gsa.search.core.state.HotwordController;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.ServiceState;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.apps.gsa.shared.extradex.ExtraDexCallbacks;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.speech.HotwordResult;
import com.google.android.apps.gsa.shared.speech.HotwordResultBuilder;
import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.util.concurrent.UiRunnable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.android.apps.gsa.shared.widget.SearchWidgetIds;
import com.google.android.apps.gsa.speech.audio2.AudioResultListener;
import com.google.android.apps.gsa.speech.audio2.AudioSource;
import com.google.android.apps.gsa.speech.audio2.ExecutorAdapter;
import com.google.android.apps.gsa.speech.audio.dsp.DspAudioData;
import com.google.android.apps.gsa.speech.audio.sound.SoundManager;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.lockscreen.LockScreenHotwords;
import com.google.android.apps.gsa.speech.microdetection.DetectionListener;
import com.google.android.apps.gsa.speech.microdetection.DetectionMode;
import com.google.android.apps.gsa.speech.microdetection.DetectionModelInfo;
import com.google.android.apps.gsa.speech.microdetection.MicroDetectionSettings;
import com.google.android.apps.gsa.speech.microdetection.TriggerTracker;
import com.google.android.apps.gsa.speech.microdetection.config.GrecoModelNames;
import com.google.android.apps.gsa.speech.microdetection.recognizer.RecognitionStarter;
import com.google.android.apps.gsa.speech.speechdetection.settings.HotwordSettings;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;
import com.google.android.apps.gsa.speech.audio.AudioRouter;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.libraries.clock.Clock;
import com.google.android.ssb.service.SsbService;
import com.google.common.base.Strings;
import com.google.common.e.a.dg;
import com.google.common.io.Closeables;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import dagger.Lazy;

public class MicroDetectionWorker extends ServiceWorker
{
    TelephonyManager telephonyManager;
    com.google.android.gms.common.api.GoogleApiClient gmsApi;
    final FutureSource executor;
    final GsaConfigFlags configFlags;
    final HotwordFlagReader experimentFlags;
    final Lazy voiceSettingsProvider;
    final TaskExecutor uiTaskRunner;
    private final Lazy taskSchedulerProvider;
    final SharedPreferences prefs;
    final AudioPreferences audioModeController;
    final AudioManager audioManager;
    final ServiceState clientState;
    final Lazy microDetectionProvider;
    private final FutureSource threadPool;
    boolean micEnabled;
    private final Lazy hotwordModelProvider;
    final HotwordController hotwordState;
    final SearchState queryState;
    /**
     * The detector in use. startMicroDetector creates it lazily and stopDspSource sets it back to
     * null, so null means none has been started since the last stop.
     */
    private MicroDetector verifier;
    /**
     * Created with the detector, or lazily by dispatchDspResult when a DSP result arrives first.
     * Unlike the detector, this class never sets it back to null.
     */
    private MicroDetectorListener detectorListener;
    
    /**
     * Set to 0 in the constructor and reset to 0 whenever the computed mode is disabled.
     */
    int triggerCount;
    /**
     * Starts at 10000 ms. When a magic-mic mode starts with flag 689 or 690 on, integer flag 655
     * replaces it. It sets the timeout delay and also caps the logged latency.
     */
    private int magicMicTimeoutMs;
    /**
     * Created when a magic-mic mode starts and nulled when a non-magic-mic mode starts. When a
     * magic-mic mode ends, it is read to log the session, and a null tracker only produces a
     * warning.
     */
    private TriggerTracker magicMicTracker;
    /**
     * Each runnable is created once, so the same object goes to runUiDelayed and later to
     * cancelUiTask.
     */
    private final UiRunnable initializedRunnable;
    final UiRunnable hotwordErrorRunnable;
    final UiRunnable magicMicTimeoutRunnable;
    private final UiRunnable externalAudioRunnable;
    final UiRunnable cancelDspRunnable;
    private final BroadcastReceiver systemReceiver;
    private final BroadcastReceiver hotwordPauseReceiver;
    final HotwordResultCallback hotwordResultCallback;
    final Lazy hotwordBroadcaster;
    private final SearchSettings keyguardSettings;
    final DeviceLockState keyguardMonitor;
    final Context mContext;
    private final LegacySearchController serviceState;
    private final Lazy hotwordSettingsProvider;
    final AudioState uiState;
    private final Lazy dspVerifierProvider;
    final HotwordRequestFactory hotwordRequestFactory;
    final AssistantRegistry assistantRegistry;
    final AudioResultListener dspAudioFactory;
    final AccountProvider gaiaSession;
    /**
     * Opened by DspVerificationCallback; closeDspAudioSource shuts it down and clears it.
     */
    AudioSource dspAudioSource;
    private final Clock clock;
    final AudioSessionConfig speakerIdManager;
    private final Lazy beepPlayerProvider;
    /**
     * Last isActive value sent to SsbService, so setActive is only called on a transition.
     */
    private boolean wasActive;
    final ExpirableCardBase headsetState;
    /**
     * Live DSP stream for the verification path used without flags 645 and 842. A new trigger
     * closes the previous stream before replacing it, so at most one is held.
     */
    ExecutorAdapter dspInputStream;
    final AccountConfig speakerModelProvider;
    final Lazy lazyDependency;
    
    public MicroDetectionWorker(final SearchState queryState, final HotwordController hotwordState, final ServiceState clientState, final AudioState uiState, final Context mContext, final FutureSource threadPool, final TaskExecutor uiTaskRunner, final GsaConfigFlags configFlags, final HotwordFlagReader experimentFlags, final ExpirableCardBase headsetState, final AssistantRegistry assistantRegistry, final AudioManager audioManager, final AudioResultListener dspAudioFactory, final DeviceLockState keyguardMonitor, final AudioSessionConfig speakerIdManager, final AccountConfig speakerModelProvider, final HotwordRequestFactory hotwordRequestFactory, final LegacySearchController serviceState, final AccountProvider gaiaSession, final Lazy lazyDependency, final Lazy hotwordModelProvider, final AudioPreferences audioModeController, final SearchSettings keyguardSettings, final SharedPreferences prefs, final Lazy hotwordSettingsProvider, final Lazy dspVerifierProvider, final FutureSource executor, final Lazy voiceSettingsProvider, final Lazy beepPlayerProvider, final Lazy hotwordBroadcaster, final Lazy taskSchedulerProvider, final Lazy microDetectionProvider) {
        super(17);
        // Default magic-mic timeout until flag 655 overrides it.
        this.magicMicTimeoutMs = 10000;
        this.initializedRunnable = new RefreshModelRunnable(this, "Hotword data manager initialized");
        this.hotwordErrorRunnable = new ErrorStateRunnable(this, "Notify hotword state of an error");
        this.magicMicTimeoutRunnable = new MagicMicTimeoutRunnable(this, "Notify hotword state of the timeout for the Magic Mic.");
        this.externalAudioRunnable = new ExternalAudioStateRunnable(this, "Refresh external audio state");
        this.cancelDspRunnable = new CancelDspRunnable(this, "Cancel DspAudioSource");
        this.systemReceiver = new PauseResumeReceiver(this);
        this.hotwordPauseReceiver = new HotwordPauseReceiver(this);
        this.hotwordResultCallback = new HotwordResultListener(this);
        this.queryState = queryState;
        this.hotwordState = hotwordState;
        this.clientState = clientState;
        this.uiState = uiState;
        this.threadPool = threadPool;
        this.configFlags = configFlags;
        this.experimentFlags = experimentFlags;
        this.uiTaskRunner = uiTaskRunner;
        this.mContext = mContext;
        this.clock = new com.google.android.libraries.clock.impl.SystemClock();
        this.assistantRegistry = assistantRegistry;
        this.audioManager = audioManager;
        this.dspAudioFactory = dspAudioFactory;
        this.headsetState = headsetState;
        this.keyguardMonitor = keyguardMonitor;
        this.speakerModelProvider = speakerModelProvider;
        this.speakerIdManager = speakerIdManager;
        this.triggerCount = 0;
        this.hotwordRequestFactory = hotwordRequestFactory;
        this.serviceState = serviceState;
        this.gaiaSession = gaiaSession;
        this.lazyDependency = lazyDependency;
        this.hotwordModelProvider = hotwordModelProvider;
        this.audioModeController = audioModeController;
        this.keyguardSettings = keyguardSettings;
        this.prefs = prefs;
        this.dspVerifierProvider = dspVerifierProvider;
        this.executor = executor;
        this.voiceSettingsProvider = voiceSettingsProvider;
        this.beepPlayerProvider = beepPlayerProvider;
        this.hotwordBroadcaster = hotwordBroadcaster;
        this.taskSchedulerProvider = taskSchedulerProvider;
        this.microDetectionProvider = microDetectionProvider;
        this.hotwordSettingsProvider = hotwordSettingsProvider;
        // Pause and resume carrying a package-name extra are only delivered from senders holding
        // the PAUSE_HOTWORD permission.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.google.android.googlequicksearchbox.action.PAUSE_HOTWORD");
        intentFilter.addAction("com.google.android.googlequicksearchbox.action.RESUME_HOTWORD");
        this.mContext.registerReceiver(this.hotwordPauseReceiver, intentFilter, "com.google.android.googlequicksearchbox.permission.PAUSE_HOTWORD", null);
        // Registered with no permission. PauseResumeReceiver identifies first-party callers from a
        // PendingIntent's creator package instead.
        final IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("com.google.android.googlequicksearchbox.action.PAUSE_HOTWORD_FIRST_PARTY");
        intentFilter2.addAction("com.google.android.googlequicksearchbox.action.RESUME_HOTWORD_FIRST_PARTY");
        intentFilter2.addAction("com.google.android.gms.car.CONNECTED");
        intentFilter2.addAction("com.google.android.gms.car.DISCONNECTED");
        // The user-switch actions are added only on API 17 and later.
        if (Build.VERSION.SDK_INT >= 17) {
            intentFilter2.addAction("android.intent.action.USER_FOREGROUND");
            intentFilter2.addAction("android.intent.action.USER_BACKGROUND");
        }
        this.mContext.registerReceiver(this.systemReceiver, intentFilter2);
        // Runs after every field has been assigned, since it reads speakerIdManager,
        // hotwordModelProvider and hotwordState.
        this.refreshHotwordModel();
        // A pending retrain request is consumed once here, and again on each flagged state event
        // in onStateChanged.
        if (this.hotwordState.consumeRetrainFlag()) {
            VerificationService.startVerification(this.mContext);
        }
        // With flag 690 on, hotword settings start disabled. The
        // NEW_SPEECH_DETECTION_MODEL_AVAILABLE branch of handleIntent re-enables them.
        if (experimentFlags.getBoolean(690)) {
            ((HotwordSettings) this.hotwordSettingsProvider.get()).setEnabled(false);
        }
        // Any intent queued on the hotword controller is taken and handled now, the same way
        // onStateChanged does.
        final Intent consumePendingIntent = this.hotwordState.consumePendingIntent();
        if (consumePendingIntent != null) {
            this.handleIntent(consumePendingIntent);
        }
        // With config flag 1024 on, the first mode computation waits for a state event with flag
        // 16.
        if (!this.configFlags.getBoolean(1024)) {
            this.updateMicroDetectionMode();
        }
    }
    
    /**
     * True only when accessibility is enabled and at least one spoken-feedback service (feedback
     * type 1) is listed. A NullPointerException from the platform call is logged and treated as an
     * empty list.
     */
    final boolean isAccessibilityServiceActive() {
        final boolean b = false;
        final AccessibilityManager accessibilityManager = (AccessibilityManager)this.mContext.getSystemService("accessibility");
        boolean b2 = b;
        if (accessibilityManager.isEnabled()) {
            List<AccessibilityServiceInfo> enabledAccessibilityServiceList = null;
            try {
                enabledAccessibilityServiceList = accessibilityManager.getEnabledAccessibilityServiceList(1);
            }
            catch (NullPointerException obj) {
                Log.e("MicroDetectionWorker", "NPE in getEnabledAccessibilityServiceList");
            }
            b2 = b;
            if (enabledAccessibilityServiceList != null) {
                b2 = b;
                if (!enabledAccessibilityServiceList.isEmpty()) {
                    b2 = true;
                }
            }
        }
        return b2;
    }
    
    /**
     * Tracks pausing packages in a set on the hotword controller. A pause adds the name and
     * updates flag bit 1024. A resume removes the name, and the bit is updated only once the set
     * is empty. The controller is notified only when updateFlags reports a change. For example, if
     * packages A and B both pause and A resumes, the set still holds B, so there is no flag update
     * and no notification.
     */
    final void setPackagePaused(final Context context, final boolean b, final String s) {
        final HotwordController hotwordState = this.hotwordState;
        boolean b2;
        // A null or empty package name changes nothing and sends no broadcast.
        if (Strings.isNullOrEmpty(s)) {
            Logger2.warn("MicroDetectionState", "No package name specified");
            b2 = false;
        }
        else {
            boolean b3 = false;
            if (b) {
                hotwordState.pausingPackageNames.add(s);
                b3 = hotwordState.flags.updateFlags(0L, 1024L);
                b2 = b3;
            }
            else {
                hotwordState.pausingPackageNames.remove(s);
                // Resuming one package while others still pause leaves the flags untouched.
                if (hotwordState.pausingPackageNames.isEmpty()) {
                    b3 = hotwordState.flags.updateFlags(1024L, 0L);
                }
                b2 = b3;
            }
            if (b2) {
                hotwordState.notifyChanged();
            }
        }
        // Only a pause that changed the flags broadcasts the recognition restart, with a 2000 ms
        // start delay. A resume never sends it.
        if (b2 && b) {
            final Intent intent = new Intent("com.google.android.googlequicksearchbox.interactor.RESTART_RECOGNITION");
            intent.putExtra("delayStartByMilliseconds", 2000);
            context.sendBroadcast(intent);
        }
    }
    
    /**
     * Stops the detector and then unregisters both receivers that the constructor registered.
     */
    @Override
    public final void dispose() {
        this.stopDspSource();
        this.mContext.unregisterReceiver(this.systemReceiver);
        this.mContext.unregisterReceiver(this.hotwordPauseReceiver);
    }
    
    @Override
    public final boolean handleIntent(final Intent intent) {
        final String action = intent.getAction();
        int n = 0;
        // Returns true for each of the first three actions even when nothing is done. The
        // speech-model action returns true only under flag 690, and any other action returns
        // false.
        if ("com.google.android.search.core.action.NEW_HOTWORD_MODEL_AVAILABLE".equals(action)) {
            this.hotwordState.onAccountChanged();
            VerificationService.startVerification(this.mContext);
            n = 1;
        }
        else if ("com.google.android.search.core.action.HOTWORD_TRIGGERED_ON_DSP".equals(action)) {
            final DspAudioData dspAudioData = (DspAudioData) intent.getParcelableExtra("com.google.android.search.core.extra.DSP_AUDIO_DATA");
            // With no DSP data, a result with sample rate 16000, confidence 1.0 and no audio is
            // dispatched straight to the detector listener, with no software verification.
            if (dspAudioData == null) {
                final HotwordResultBuilder hotwordResultBuilder = new HotwordResultBuilder();
                hotwordResultBuilder.sampleRate = 16000;
                hotwordResultBuilder.fromDsp = true;
                hotwordResultBuilder.confidence = 1.0f;
                this.dispatchDspResult(hotwordResultBuilder.build());
            }
            else {
                final byte[] audioBytes = dspAudioData.audioBytes;
                // Mode 2 dispatches the DSP audio as an accepted result without checking it. Mode
                // 1 verifies it in software first. Any other mode throws, so the intent is not
                // reported as handled.
                switch (dspAudioData.mode) {
                    case 2: {
                        final HotwordResultBuilder hotwordResultBuilder2 = new HotwordResultBuilder();
                        hotwordResultBuilder2.audioBytes = audioBytes;
                        hotwordResultBuilder2.sampleRate = dspAudioData.sampleRate;
                        hotwordResultBuilder2.fromDsp = true;
                        hotwordResultBuilder2.confidence = 1.0f;
                        this.dispatchDspResult(hotwordResultBuilder2.build());
                        break;
                    }
                    case 1: {
                        // Under flag 771 the sound manager is warmed up before verification
                        // begins.
                        if (this.experimentFlags.getBoolean(771)) {
                            ((SoundManager) this.beepPlayerProvider.get()).warmUp();
                        }
                        final String activeSpeakerModel = this.speakerModelProvider.getActiveSpeakerModel();
                        // Without a user model for the active speaker, speaker ID is turned off
                        // and the trigger is dropped: nothing is dispatched or verified.
                        if (!this.speakerIdManager.hasUserModel(activeSpeakerModel)) {
                            this.speakerIdManager.setSpeakerEnabled(false);
                            Logger2.warnFormatted("MicroDetectionWorker", null, "HotwordDetectedOnDsp No speaker ID model for %s", new Redactable[] { Redactable.of(activeSpeakerModel) });
                            break;
                        }
                        final List list = new ArrayList();
                        final int startOffset = dspAudioData.startOffset;
                        // A non-negative start offset reads the live DSP stream. A negative offset
                        // falls back to the audio bytes carried in the intent.
                        if (startOffset >= 0) {
                            // With flags 645 and 842, DspVerificationCallback opens the source
                            // asynchronously. It fills this same list and starts verification
                            // itself, so the code below is skipped.
                            if (this.experimentFlags.getBoolean(645) && this.experimentFlags.getBoolean(842)) {
                                ExtraDexCallbacks.addFutureCallback(this.executor, this.uiTaskRunner, new DspVerificationCallback(this, "audio", dspAudioData, list));
                                break;
                            }
                            // Closes any stream left from an earlier trigger before replacing it.
                            Closeables.closeQuietly(this.dspInputStream);
                            this.dspInputStream = new ExecutorAdapter(dspAudioData.sampleRate, dspAudioData.encoding, dspAudioData.bufferSize, startOffset, 327680, false, null, true, this.experimentFlags.getBoolean(493));
                            final ExecutorAdapter dspInputStream = this.dspInputStream;
                            // The cap is sampleRate × 5000; at 16000 Hz that is 80,000,000.
                            dspInputStream.maxSamples = dspInputStream.sampleRate * 5000;
                            list.add(new AudioSource(this.dspInputStream));
                        }
                        else {
                            // With neither a usable offset nor intent bytes, an error is logged
                            // and nothing is verified.
                            if (audioBytes == null) {
                                Logger2.error("MicroDetectionWorker", "No suitable method for verification");
                                break;
                            }
                            list.add(new AudioSource(new ByteArrayInputStream(audioBytes)));
                        }
                        // Car mode is set before verification starts. ResetStateRunnable clears it
                        // when the DSP source closes, and HotwordResultHandler clears it after
                        // dispatch.
                        this.hotwordState.setCarModeActive(true);
                        this.startVerification(dspAudioData.sampleRate, false, list, this.hotwordResultCallback);
                        break;
                    }
                    default: {
                        throw new RuntimeException("Unknown verification mode");
                    }
                }
            }
            n = 1;
        }
        else if ("com.google.android.search.core.action.VOICE_ASSIST_FROM_KEYGUARD".equals(action)) {
            n = 1;
            // Acts only where keyguard assist is supported, the keyguard is locked and the client
            // has a recognizer. Otherwise the intent is still reported as handled.
            if (AndroidVersion.supportsKeyguardAssist && this.keyguardMonitor.isKeyguardLocked()) {
                final ClientConfig clientConfig = this.clientState.clientConfig;
                if (clientConfig.hasRecognizer()) {
                    final String assistPackage = this.assistantRegistry.getAssistPackage();
                    Bundle assistAppBundle;
                    if (assistPackage != null) {
                        assistAppBundle = new Bundle();
                        assistAppBundle.putString("android.intent.extra.ASSIST_PACKAGE", assistPackage);
                    }
                    else {
                        assistAppBundle = null;
                    }
                    // Sends the assist event first, with the assist package in a bundle when one
                    // is registered. It then builds a query with source 4 and the lockscreen-entry
                    // parameter.
                    this.queryState.dispatchEvent(100L, 1L, null, 0, assistAppBundle);
                    Query withoutLockscreen;
                    final Query query = withoutLockscreen = Query.EMPTY.toBuilder().setSource(4).addParam("lockscreen-entry", "android-lockscreen").build();
                    // When shouldStartFromLock says no, the query is rebuilt with
                    // withoutLockscreen(). A client that prefers deferral also gets a deferred
                    // start.
                    if (!this.shouldStartFromLock(false, this.isHotwordFromLockEnabled())) {
                        withoutLockscreen = query.withoutLockscreen();
                    }
                    Query withDeferredStart = withoutLockscreen;
                    if (clientConfig.prefersDeferral()) {
                        withDeferredStart = withoutLockscreen.withDeferredStart();
                    }
                    this.queryState.dispatchQuery(withDeferredStart);
                    n = 1;
                }
            }
        }
        else {
            n = 0;
            // Re-enables hotword settings only under flag 690, undoing the disable done in the
            // constructor.
            if (this.experimentFlags.getBoolean(690)) {
                n = 0;
                if ("com.google.android.search.core.action.NEW_SPEECH_DETECTION_MODEL_AVAILABLE".equals(action)) {
                    ((HotwordSettings) this.hotwordSettingsProvider.get()).setEnabled(true);
                    n = 1;
                }
            }
        }
        return n != 0;
    }
    
    /**
     * Looks up the model for the active speaker and stores it on the controller. It notifies when
     * the new model differs by equals. It also notifies when a usable model arrives while the data
     * manager is marked initialized; that case clears the mark, so the next
     * updateMicroDetectionMode loads the model again.
     */
    final void refreshHotwordModel() {
        final String activeSpeakerId = this.speakerIdManager.getActiveSpeakerId();
        final HotwordController hotwordState = this.hotwordState;
        final DetectionModelInfo lookupModel = ((DetectionListener) this.hotwordModelProvider.get()).getHotwordConfig(activeSpeakerId);
        boolean b;
        // The same reference returns without notifying. An equal but distinct object is still
        // stored, and then notifies only through the initialized case.
        if (lookupModel == hotwordState.modelInfo) {
            b = false;
        }
        else {
            final boolean b2 = false | !lookupModel.equals(hotwordState.modelInfo);
            hotwordState.modelInfo = lookupModel;
            b = b2;
            if (hotwordState.modelInfo.isUsable()) {
                b = b2;
                if (hotwordState.dataManagerInitialized) {
                    hotwordState.dataManagerInitialized = false;
                    b = true;
                }
            }
        }
        if (b) {
            hotwordState.notifyChanged();
        }
    }
    
    /**
     * Acts only on events carrying flag bit 16. Each block consumes a one-shot field on the
     * hotword controller, so each request is handled once.
     */
    public void onStateChanged(final StateEvent stateEvent) {
        if (stateEvent.hasAnyFlag(16L)) {
            final ActiveRequest activeClient = this.serviceState.activeClient;
            final HotwordController hotwordState = this.hotwordState;
            boolean b = false;
            if (hotwordState.consumeRetrainFlag()) {
                VerificationService.startVerification(this.mContext);
            }
            // Runs before the queued intent below, so that intent is handled after the mode has
            // been recomputed.
            this.updateMicroDetectionMode();
            final Intent consumePendingIntent = hotwordState.consumePendingIntent();
            if (consumePendingIntent != null) {
                this.handleIntent(consumePendingIntent);
            }
            // A dismissed retraining notification is consumed here. It moves speaker ID to stage
            // 3, and client state is then notified if it changed.
            if (hotwordState.retrainingNotificationDismissed) {
                hotwordState.retrainingNotificationDismissed = false;
                hotwordState.notifyIfNoPending();
                b = true;
            }
            if (b) {
                this.speakerIdManager.setStage(3);
                this.clientState.notifyIfChanged();
            }
            boolean updateHotwordModels = false;
            if (hotwordState.updateHotwordModels) {
                hotwordState.updateHotwordModels = false;
                hotwordState.notifyIfNoPending();
                updateHotwordModels = true;
            }
            // Runs the background task with zero delay and then refreshes the model. If the model
            // changed, the next mode update reloads it.
            if (updateHotwordModels) {
                ((BackgroundTaskScheduler) this.taskSchedulerProvider.get()).runAfter("update_hotword_models", 0L);
                this.refreshHotwordModel();
            }
            final boolean active = hotwordState.isActive();
            // SsbService is told only when isActive flips, and it receives canBeginDetection
            // rather than isActive.
            if (this.wasActive != active) {
                this.wasActive = active;
                SsbService.setActive(hotwordState.canBeginDetection());
            }
            boolean unenrollAlwaysOn = false;
            if (hotwordState.unenrollAlwaysOn) {
                hotwordState.unenrollAlwaysOn = false;
                unenrollAlwaysOn = true;
            }
            if (unenrollAlwaysOn) {
                ((IntentDispatcher) this.hotwordBroadcaster.get()).dispatch(HotwordIntents.resetIntent(this.mContext));
            }
            HotwordResult hotwordResult = null;
            // The result is taken and cleared in one step. It is delivered at most once, and
            // dropped if there is no active car-mode client.
            if (hotwordState.hotwordResult != null) {
                hotwordResult = hotwordState.hotwordResult;
                hotwordState.hotwordResult = null;
            }
            if (hotwordResult != null && activeClient != null && activeClient.clientConfig.isCarMode()) {
                activeClient.resultListener.deliverHotwordResult(hotwordResult);
            }
            // Unlike the result, blocked detection is not consumed: a car-mode client gets an
            // error on every flagged event while detection stays blocked.
            if (hotwordState.isDetectionBlocked() && activeClient != null && activeClient.clientConfig.isCarMode()) {
                activeClient.resultListener.deliverHotwordError();
            }
        }
    }
    
    /**
     * Has two outcomes. If a forced reload is pending, or a usable model is not yet initialized,
     * it marks the data manager initialized and starts an async load, which later runs
     * RefreshModelRunnable. Otherwise it refreshes its inputs and recomputes the DetectionMode. On
     * a change, it logs the end of any magic-mic session and then either stops the detector or
     * restarts it with the new mode.
     */
    private final void updateMicroDetectionMode() {
        final HotwordController hotwordState = this.hotwordState;
        int n;
        // n is 2 when forceUpdateDataManager is set, which forces the reload. It is 1 for a usable
        // model that is not initialized, and 0 otherwise. For example, a usable model with
        // initialized already true and no force gives 0.
        if (!hotwordState.forceUpdateDataManager && (!hotwordState.modelInfo.isUsable() || hotwordState.dataManagerInitialized)) {
            n = 0;
        }
        else {
            n = (hotwordState.forceUpdateDataManager ? 2 : 1);
            hotwordState.dataManagerInitialized = true;
            hotwordState.forceUpdateDataManager = false;
            hotwordState.notifyIfNoPending();
        }
        if (n != 0) {
            ((DetectionListener) this.hotwordModelProvider.get()).loadModelAsync(this.speakerIdManager.getActiveSpeakerId(), this.initializedRunnable, n == 2);
        }
        else {
            // Cancels and re-posts the accessibility refresh 500 ms ahead, so a burst of updates
            // produces one refresh.
            this.uiTaskRunner.cancelUiTask(this.externalAudioRunnable);
            this.uiTaskRunner.runUiDelayed(this.externalAudioRunnable, 500L);
            final boolean lockScreenEnabled = this.keyguardSettings.isLockScreenEnabled();
            final boolean detectionActive = ((MicroDetectionSettings) this.microDetectionProvider.get()).isDetectionActive();
            final boolean hotwordEnabled = ((HotwordSettings) this.hotwordSettingsProvider.get()).isHotwordEnabled();
            final boolean accessibilityActive = this.uiState.accessibilityActive;
            final boolean b = "enabled".equals(this.prefs.getString("mm_enabled", ""));
            // Copies the lock-screen setting into speechAvailable, detection-active into
            // speechModelReady, hotword-enabled into mediaDetectionPending, and the accessibility
            // state into speechEnabled. detectionRequested is true only when mm_enabled equals
            // "enabled". This happens before the checks below run.
            hotwordState.speechAvailable = lockScreenEnabled;
            hotwordState.speechModelReady = detectionActive;
            hotwordState.mediaDetectionPending = hotwordEnabled;
            hotwordState.speechEnabled = accessibilityActive;
            hotwordState.detectionRequested = b;
            final DetectionMode detectionMode = hotwordState.detectionMode;
            // A copy is updated and swapped in, so detectionMode keeps the previous mode for the
            // magic-mic logging below.
            final DetectionMode detectionMode2 = new DetectionMode(hotwordState.detectionMode);
            boolean changed;
            // An active mode needs all four checks to pass and flag bit 128 to be clear. The first
            // matching preference wins, in the order speech, music, media, then plain hotword.
            if (hotwordState.isEnabled() && !hotwordState.isMusicBlocked() && hotwordState.isAvailable() && hotwordState.isListening() && !hotwordState.flags.hasFlag(128L)) {
                if (hotwordState.speechAvailable && hotwordState.useSpeechDetection) {
                    changed = detectionMode2.updateForSpeechDetection();
                }
                else if (hotwordState.useMusicDetection) {
                    changed = detectionMode2.updateForMusicDetection();
                }
                else if (hotwordState.useMediaDetection) {
                    changed = detectionMode2.updateForMediaDetection();
                }
                else {
                    changed = detectionMode2.updateForHotword();
                }
            }
            else {
                // Disabling also updates flag bit 1 before switching the copy to the disabled
                // mode.
                hotwordState.flags.updateFlags(1L, 0L);
                changed = detectionMode2.updateForDisabled();
            }
            hotwordState.detectionMode = detectionMode2;
            if (changed) {
                final DetectionMode detectionMode3 = this.hotwordState.detectionMode;
                // Any pending magic-mic timeout is cancelled on every mode change. A new one is
                // posted below only for a new magic-mic mode.
                this.uiTaskRunner.cancelUiTask(this.magicMicTimeoutRunnable);
                // Reached when the previous mode was magic mic, so the session that just ended is
                // logged from its tracker.
                if (detectionMode.isMagicMic()) {
                    if (this.magicMicTracker == null) {
                        Logger2.warn("MicroDetectionWorker", "#logMagicMicTrigger MagicMicTracker should never be null at this point.");
                    }
                    else {
                        final long elapsedRealtime = SystemClock.elapsedRealtime();
                        final TriggerTracker magicMicTracker = this.magicMicTracker;
                        final long endTime = this.magicMicTracker.endTime;
                        final long startTime = this.magicMicTracker.startTime;
                        final int triggerType = this.magicMicTracker.triggerCode;
                        final TriggerTracker magicMicTracker2 = this.magicMicTracker;
                        String modelName;
                        if (magicMicTracker2.modelName == null) {
                            // A tracker with no model name is logged under a default name.
                            modelName = "greco3";
                        }
                        else {
                            modelName = magicMicTracker2.modelName;
                        }
                        long latencyMs;
                        // Latency is end minus start when the trigger type is 486 or an end time
                        // was recorded. Otherwise it is the time since start, capped at the
                        // timeout. For example, start 1000, no end, now 14000 and timeout 10000
                        // give min(13000, 10000) = 10000.
                        if (triggerType == 486) {
                            latencyMs = endTime - startTime;
                        }
                        else if (endTime > 0L) {
                            latencyMs = endTime - startTime;
                        }
                        else {
                            latencyMs = Math.min(elapsedRealtime - startTime, this.magicMicTimeoutMs);
                        }
                        final String callingPackage = this.clientState.clientConfig.callingPackage;
                        // Latency, timeout and model name always go into the event; the model
                        // version goes in only when HotwordSettings returns one.
                        final dg logEvent = EventLogger.forTriggerType(triggerType).nu(EventLogger.clientKeyOf(callingPackage));
                        logEvent.hSI = latencyMs;
                        logEvent.hKy |= 0x1000000;
                        logEvent.hSL = this.magicMicTimeoutMs;
                        logEvent.hKy |= 0x2000000;
                        if (modelName == null) {
                            throw new NullPointerException();
                        }
                        logEvent.hSM = modelName;
                        logEvent.hKy |= 0x4000000;
                        final String modelVersion = ((HotwordSettings) this.hotwordSettingsProvider.get()).getModelVersion();
                        if (modelVersion != null) {
                            if (modelVersion == null) {
                                throw new NullPointerException();
                            }
                            logEvent.hSN = modelVersion;
                            logEvent.hKy |= 0x8000000;
                        }
                        EventLogger.log(logEvent);
                    }
                }
                // A disabled mode resets triggerCount and stops a detector if one exists. Any
                // other mode restarts the detector below.
                if (detectionMode3.isDisabled()) {
                    this.triggerCount = 0;
                    if (this.verifier != null) {
                        this.stopDspSource();
                    }
                }
                else {
                    if (detectionMode3.isMagicMic()) {
                        // The timeout comes from flag 655 only under flag 689 or 690; otherwise it
                        // keeps its last value, starting at 10000 ms.
                        if (this.experimentFlags.getBoolean(689) || this.experimentFlags.getBoolean(690)) {
                            this.magicMicTimeoutMs = this.experimentFlags.getInteger(655);
                        }
                        this.magicMicTracker = new TriggerTracker(this.clock, this.audioModeController);
                        if (this.experimentFlags.getBoolean(690)) {
                            final String buildModelName = GrecoModelNames.buildModelName(this.speakerIdManager.getActiveSpeakerId(), this.experimentFlags);
                            this.magicMicTracker.modelName = buildModelName;
                        }
                        final TriggerTracker magicMicTracker3 = this.magicMicTracker;
                        magicMicTracker3.startTime = magicMicTracker3.clock.elapsedRealtime();
                        // Fires onDetectionChanged(false, false) unless the next mode change
                        // cancels it first.
                        this.uiTaskRunner.runUiDelayed(this.magicMicTimeoutRunnable, this.magicMicTimeoutMs);
                    }
                    Logger2.info("MicroDetectionWorker", "Micro detection mode: %s.", detectionMode3);
                    this.startMicroDetector(detectionMode3);
                }
            }
        }
    }
    
    final void startMicroDetector(final DetectionMode obj) {
        // Closes the DSP verification stream and source, and queues the car-mode reset, before the
        // detector starts or restarts.
        this.closeDspAudioSource("Closing DSP audio source - StartMicroDetector");
        // The first call creates the detector and its listener. Later calls stop the existing
        // detector with an empty query and reuse it.
        if (this.verifier == null) {
            this.verifier = new MicroDetector(this.threadPool, this.speakerIdManager, this.uiTaskRunner, this.audioModeController, this.configFlags, this.experimentFlags, this.executor, new HotwordDeviceStateChecker(this.mContext, this.uiTaskRunner), this.microDetectionProvider::get);
            this.detectorListener = new DetectorListenerImpl(this);
        }
        else {
            this.verifier.stopWithQuery(Query.EMPTY);
        }
        final int micMode;
        // The first match wins: 2 for hands-free, 3 for car mode, 2 when the speaker is enrolled
        // or speaker ID has a user model, else 0. A client that is both hands-free and in car mode
        // therefore gets 2.
        if (this.clientState.clientConfig.isHandsFree()) {
            micMode = 2;
        }
        else if (this.clientState.clientConfig.isCarMode()) {
            micMode = 3;
        }
        else if (this.speakerIdManager.isEnrolledForAccount(this.speakerModelProvider.getActiveSpeakerModel())) {
            micMode = 2;
        }
        else if (this.speakerIdManager.isSpeakerIdEnabled() && this.speakerIdManager.hasUserModel(this.speakerModelProvider.getActiveSpeakerModel())) {
            micMode = 2;
        }
        else {
            micMode = 0;
        }
        // With an endpointer available, magic mic sets audio state 4 under flag 690, otherwise 3.
        // Without one it sets 2 under flag 690 or 1 under flag 689, and with neither flag the
        // state is left unchanged. Non-magic-mic modes drop the tracker, so the detector receives
        // null metrics.
        if (obj.isMagicMic()) {
            if (GrecoModelNames.isEndpointerAvailable(this.experimentFlags, this.clientState.clientConfig.allowsHotword(), this.hotwordState.hotwordSuppressed)) {
                if (this.experimentFlags.getBoolean(690)) {
                    this.audioModeController.setState(4);
                }
                else {
                    this.audioModeController.setState(3);
                }
            }
            else if (this.experimentFlags.getBoolean(690)) {
                this.audioModeController.setState(2);
            }
            else if (this.experimentFlags.getBoolean(689)) {
                this.audioModeController.setState(1);
            }
        }
        else {
            this.magicMicTracker = null;
        }
        final MicroDetector verifier = this.verifier;
        final MicroDetectorListener detectorListener = this.detectorListener;
        final TriggerTracker magicMicTracker = this.magicMicTracker;
        // A different existing listener is reported as an error and replaced anyway.
        if (verifier.listener != null && verifier.listener != detectorListener) {
            verifier.listener = detectorListener;
            ErrorReporter.report(8543612);
        }
        // Under the detector's lock, an already started detector is left alone, so the tracker,
        // mode and mic mode apply only to a detector that has not started.
        synchronized (verifier) {
            if (!verifier.mStarted) {
                verifier.listener = detectorListener;
                verifier.detectionMetrics = magicMicTracker;
                verifier.startRecognition(obj, magicMicTracker, micMode);
            }
        }
    }
    
    /**
     * Cancels a pending error runnable. If a detector exists, it stops the detector, handing over
     * the pending query when that query can start, and then drops the reference.
     */
    final void stopDspSource() {
        this.uiTaskRunner.cancelUiTask(this.hotwordErrorRunnable);
        if (this.verifier != null) {
            final Query pendingQuery = this.queryState.pendingQuery;
            final boolean hasQuery = this.queryState.hasQuery();
            final boolean b = false;
            boolean b2;
            // Handover needs a current query and a pending query that is not notify-only, or flag
            // 904 on. The query state must also allow starting. Otherwise the detector is stopped
            // with an empty query.
            if (hasQuery && pendingQuery != null && (!pendingQuery.isNotifyOnly() || this.experimentFlags.getBoolean(904)) && this.queryState.canStart()) {
                b2 = true;
            }
            else {
                b2 = false;
            }
            if (b2) {
                // The early-beep switch needs the detector to accept the query, a non-speculative
                // query, and not the combination of a voice-only query with flag 904. The route
                // type must also be non-zero, or flag 1189 on.
                if (this.verifier.stopWithQuery(pendingQuery) && !pendingQuery.isSpeculative() && (!pendingQuery.isVoiceOnly() || !this.experimentFlags.getBoolean(904)) && (((AudioRouter) this.voiceSettingsProvider.get()).getRouteType() != 0 || this.experimentFlags.getBoolean(1189))) {
                    ExtraDexCallbacks.addFutureCallback(this.executor, this.uiTaskRunner, new SeamlessBeepCallback(this, "audio", pendingQuery));
                }
                // Only the handover branch resets detectionShouldBePaused to false.
                this.hotwordState.detectionShouldBePaused = b;
            }
            else {
                this.verifier.stopWithQuery(Query.EMPTY);
            }
            // Cleared in both branches, so the next startMicroDetector builds a new detector and a
            // new listener.
            this.verifier = null;
        }
    }
    
    /**
     * Builds one event from the trigger type, lock state, query and calling client, then fills in
     * the result's fields. A null result logs a severe message and no event is sent.
     */
    final void logHotwordResult(final int n, final Query query, final HotwordResult hotwordResult, final int n2) {
        final String callingPackage = this.clientState.clientConfig.callingPackage;
        final dg logEvent = EventLogger.forTriggerType(n).nv(n2).nu(EventLogger.buildClientKey(callingPackage, query.getText(), query.getSource(), this.clientState.gmmNavigatingInForeground)).mz(query.getRequestIdString()).gr(query.getText());
        // The widget field needs the audio preference state to allow widgets and a widget to be
        // present. Presence is read from the search_widget_present preference under config flag
        // 910, and from SearchWidgetIds otherwise.
        logEvent.hRT = (AudioPreferences.isWidgetEnabled(this.audioModeController.getState()) && (this.configFlags.getBoolean(910) ? this.prefs.getBoolean("search_widget_present", false) : SearchWidgetIds.hasWidgets(this.mContext)));
        logEvent.UN |= 0x20000000;
        if (hotwordResult == null) {
            Logger2.severe("MicroDetectionWorker", "hotwordResult is null!");
        }
        else {
            logEvent.hRW = hotwordResult.score;
            logEvent.hKy |= 0x1;
            logEvent.hRR = hotwordResult.speakerScore;
            logEvent.UN |= 0x8000000;
            logEvent.hRQ = hotwordResult.confidence;
            logEvent.UN |= 0x4000000;
            logEvent.hRX = hotwordResult.timestamp;
            logEvent.hKy |= 0x2;
            logEvent.hRS = hotwordResult.fromDsp;
            logEvent.UN |= 0x10000000;
            // The required field records verification required on the locked device and voice
            // unlock not paused. The verified field also needs the result verified with a speaker
            // score at or above the configured threshold; for example, score 0.4 against threshold
            // 0.5 gives false.
            logEvent.hRU = (this.isSpeakerVerified() && !this.hotwordState.voiceUnlockPaused);
            logEvent.UN |= 0x40000000;
            logEvent.hRV = (this.isSpeakerVerified() && hotwordResult.speakerVerified && hotwordResult.speakerScore >= this.configFlags.getSpeakerScoreThreshold());
            logEvent.UN |= 0x80000000;
            if (hotwordResult.phrase != null) {
                final String phrase = hotwordResult.phrase;
                if (phrase == null) {
                    throw new NullPointerException();
                }
                logEvent.hRP = phrase;
                logEvent.UN |= 0x2000000;
            }
            logEvent.nw(((AudioRouter) this.voiceSettingsProvider.get()).getRouteType());
            EventLogger.log(logEvent);
        }
    }
    
    /**
     * A wired headset or an available Bluetooth route counts as connected.
     */
    final boolean isHeadsetConnected() {
        return this.audioManager.isWiredHeadsetOn() || ((AudioRouter) this.voiceSettingsProvider.get()).isBluetoothAvailable();
    }
    
    /**
     * Reads only whether verification is required and whether the lock state equals STATE_LOCKED,
     * not any verification outcome.
     */
    final boolean isSpeakerVerified() {
        final boolean verificationRequired = this.speakerIdManager.isVerificationRequired();
        final int lockState = this.keyguardMonitor.getLockState();
        boolean b = false;
        if (lockState == DeviceLockState.STATE_LOCKED) {
            b = true;
        }
        return verificationRequired && b;
    }
    
    /**
     * Always true on an unlocked device. A locked device also needs magic-mic or speaker
     * readiness. Then, with b2 set and a speaker enrolled, it requires verification to be
     * required, voice unlock not paused, and b. Without that, it falls back to the
     * hotword_from_lock_screen preference, which defaults to false. The callers in this document
     * pass b = false, so in that enrolled case the result is always false.
     */
    final boolean shouldStartFromLock(final boolean b, final boolean b2) {
        final boolean b3 = true;
        boolean b4;
        if (this.keyguardMonitor.isDeviceLocked()) {
            final MicroDetectionSettings value = (MicroDetectionSettings) this.microDetectionProvider.get();
            boolean b5 = b3;
            if (!value.isMagicMicReady()) {
                if (value.isSpeakerReady()) {
                    b5 = b3;
                }
                else {
                    b5 = false;
                }
            }
            if (b5) {
                final boolean b6 = b2 && this.speakerIdManager.isSpeakerEnrolled();
                (new Object[1])[0] = b6;
                if (b6) {
                    b4 = (this.speakerIdManager.isVerificationRequired() && !this.hotwordState.voiceUnlockPaused && b);
                }
                else {
                    b4 = this.prefs.getBoolean("hotword_from_lock_screen", false);
                }
            }
            else {
                b4 = false;
            }
        }
        else {
            b4 = b3;
        }
        return b4;
    }
    
    final boolean isHotwordFromLockEnabled() {
        return LockScreenHotwords.isEnabled(this.mContext, this.experimentFlags);
    }
    
    /**
     * Creates the listener on demand, since handleIntent can dispatch a DSP result before
     * startMicroDetector has ever run.
     */
    final void dispatchDspResult(final HotwordResult hotwordResult) {
        if (this.detectorListener == null) {
            this.detectorListener = new DetectorListenerImpl(this);
        }
        this.detectorListener.onHotwordResult(hotwordResult);
    }
    
    /**
     * A sample rate of 0 falls back to 16000. Both callers in this document pass b = false.
     */
    final void startVerification(final int sampleRate, final boolean b, final List list, final HotwordResultCallback hotwordResultCallback) {
        final RecognitionStarter recognitionStarter = (RecognitionStarter) this.dspVerifierProvider.get();
        final Context mContext = this.mContext;
        final String activeSpeakerModel = this.speakerModelProvider.getActiveSpeakerModel();
        final String activeSpeakerId = this.speakerIdManager.getActiveSpeakerId();
        final int effectiveSampleRate = (sampleRate != 0) ? sampleRate : 16000;
        recognitionStarter.startRecognition(mContext, activeSpeakerModel, activeSpeakerId, effectiveSampleRate, 2, b, true, list, hotwordResultCallback);
    }
    
    /**
     * Always queues ResetStateRunnable to clear car mode, even when there is nothing to close.
     * Both references are nulled, so a repeated call finds nothing to close. s is logged only when
     * an audio source was shut down.
     */
    final void closeDspAudioSource(final String s) {
        this.uiTaskRunner.runUiTask(new ResetStateRunnable(this, "DspHotwordVerificationFinished"));
        if (this.dspInputStream != null) {
            Logger2.info("MicroDetectionWorker", "Closing DSP input stream", new Object[0]);
            Closeables.closeQuietly(this.dspInputStream);
            this.dspInputStream = null;
        }
        if (this.dspAudioSource != null) {
            this.dspAudioSource.shutdown();
            this.dspAudioSource = null;
            Logger2.info("MicroDetectionWorker", s, new Object[0]);
        }
    }
    
    @Override
    public void dump(final Dumper dumper) {
        dumper.dumpTitle("MicroDetectionWorker");
    }
}
