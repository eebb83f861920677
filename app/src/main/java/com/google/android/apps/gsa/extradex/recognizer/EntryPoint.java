/*
 * Implements the speech code's recognizer factory by building objects and handing them back
 * without keeping them. createRecognizer builds a RecognizerEngine, then a RecognizerImpl that
 * receives the engine both directly and through SessionDependencies. The four voice search methods
 * each pass their arguments straight into one session class: network, embedded, hybrid or
 * push-to-talk. runVerification configures a VerificationTask and either starts it at once or
 * leaves it to its data manager. The only state shared across calls is the cached dex component,
 * which mLock guards.
 */
package com.google.android.apps.gsa.extradex.recognizer;

import com.google.common.base.Optional;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gsa.injection.CoreComponent;
import com.google.android.apps.gsa.injection.CoreComponentHolder;
import com.google.android.apps.gsa.common.markers.Marker;
import com.google.android.apps.gsa.extradex.recognizer.logging.OfflineSpeechLogger;
import com.google.android.apps.gsa.extradex.recognizer.session.RecognizerEngine;
import com.google.android.apps.gsa.extradex.recognizer.session.RecognizerImpl;
import com.google.android.apps.gsa.extradex.recognizer.session.SessionDefaults;
import com.google.android.apps.gsa.extradex.recognizer.session.SessionDependencies;
import com.google.android.apps.gsa.extradex.recognizer.session2.EmbeddedRecognizerTask;
import com.google.android.apps.gsa.extradex.recognizer.hybrid.HybridVoiceSearchTask;
import com.google.android.apps.gsa.extradex.recognizer.providers.NetworkRecognizer;
import com.google.android.apps.gsa.extradex.recognizer.session3.PushToTalkRecognizer;
import com.google.android.apps.gsa.extradex.recognizer.verification.VerificationTask;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.io.ConnectivityContext;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.PreferenceChangeListener;
import com.google.android.apps.gsa.shared.util.SpeechLevelSource;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.speech.audio2.AudioCapture;
import com.google.android.apps.gsa.hotword.HotwordCallback;
import com.google.android.apps.gsa.speech.microdetection.DetectionListener;
import com.google.android.apps.gsa.speech.config.voice.VoiceConfig;
import com.google.android.apps.gsa.speech.recognizer.RecognitionController;
import com.google.android.apps.gsa.speech.recognizer.RecognizerComponent;
import com.google.android.apps.gsa.speech.recognizer.RecognizerEnvironment;
import com.google.android.apps.gsa.speech.recognizer.RecognizerFactory;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;
import com.google.android.apps.gsa.speech.recognition.session.AudioEventListener;
import com.google.android.apps.gsa.speech.recognition.session.RecognizerCallback;
import com.google.android.apps.gsa.speech.recognition.session.SpeechEventListener;
import com.google.android.apps.gsa.speech.recognition.session.SpeechRecognizerSession;
import com.google.android.libraries.clock.Clock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import dagger.Lazy;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Creates recognizers, speech sessions, hotword verification and offline loggers. A single
 * RecognizerDexComponent is built lazily and shared by every recognizer this instance creates.
 */
public class EntryPoint implements RecognizerFactory {
  /**
   * Null until the first createRecognizer call builds it; read and written only while holding
   * mLock.
   */
  private RecognizerDexComponent mRecognizerDexComponent;
  /**
   * A private lock that only getRecognizerDexComponent takes, so code that synchronizes on this
   * factory does not contend with it.
   */
  private final Object mLock = new Object();

  /**
   * Each call makes a new engine and a new RecognizerImpl, so recognizers share only the dex
   * component and the objects passed in. The first call may wait on mLock while the component is
   * built.
   */
  @Override
  public RecognitionController createRecognizer(
      Executor executor,
      FutureSource nativSrpFutureSource,
      FileStore fileStore,
      RecognizerComponent recognizerComponent,
      RecognitionResultSource recognitionResultSource,
      GsaConfigFlags configFlags,
      TaskExecutor uiExecutor,
      Clock audioEventBus,
      Provider globalPreferencesProvider,
      PreferenceChangeListener preferenceChangeListener,
      DetectionListener microDetectionListener,
      VoiceConfig endpointer,
      com.google.android.libraries.clock.Clock speechLevelSource,
      AudioPreferences audioPrefs,
      Lazy audioSessionSettingsProvider,
      AudioCapture audioCapture) {

    // The engine is built first because SessionDependencies reads its executors, config, device
    // info and clock. Every engine gets the same dex component from getRecognizerDexComponent.
    RecognizerEngine engine =
        new RecognizerEngine(
            fileStore,
            recognizerComponent,
            recognitionResultSource,
            uiExecutor,
            audioEventBus,
            configFlags,
            globalPreferencesProvider,
            preferenceChangeListener,
            microDetectionListener,
            endpointer,
            speechLevelSource,
            audioPrefs,
            getRecognizerDexComponent(recognizerComponent.getAppContext()));

    // SessionDependencies is filled from the engine's own fields rather than from this method's
    // arguments, and a new SessionDefaults is made for each recognizer.
    return new RecognizerImpl(
        nativSrpFutureSource,
        audioCapture,
        new SessionDependencies(
            engine.recognizerCore,
            engine,
            engine.localEngineExecutor,
            engine.networkEngineExecutor,
            engine.musicDetectorExecutor,
            engine.hotwordDetectorExecutor,
            engine.executorFactory,
            engine.deviceInfo,
            engine.configFlags,
            engine.recognizerConfig,
            engine.clock),
        engine,
        uiExecutor,
        audioSessionSettingsProvider,
        configFlags,
        new SessionDefaults(),
        audioPrefs,
        recognitionResultSource);
  }

  /**
   * Makes a new NetworkRecognizer from the arguments in the same order; nothing is checked or kept
   * here.
   */
  @Override
  public SpeechRecognizerSession createNetworkSpeechieVoiceSearch(RecognizerEnvironment recognizerEnvironment, Query query, ConnectivityContext connectivityContext, SpeechEventListener speechEventListener, RecognizerCallback recognizerCallback, AudioEventListener audioEventListener) {
      return new NetworkRecognizer(recognizerEnvironment, query, connectivityContext, speechEventListener, recognizerCallback, audioEventListener);
  }

  /**
   * Same pass-through; this variant takes a Marker and no RecognizerCallback.
   */
  @Override
  public SpeechRecognizerSession createEmbeddedSpeechieVoiceSearch(RecognizerEnvironment recognizerEnvironment, Query query, Marker marker, ConnectivityContext connectivityContext, SpeechEventListener speechEventListener, AudioEventListener audioEventListener) {
      return new EmbeddedRecognizerTask(recognizerEnvironment, query, marker, connectivityContext, speechEventListener, audioEventListener);
  }

  /**
   * Takes both the Marker and the RecognizerCallback, the inputs of the embedded and network
   * variants together.
   */
  @Override
  public SpeechRecognizerSession createHybridSpeechieVoiceSearch(RecognizerEnvironment recognizerEnvironment, Query query, Marker marker, ConnectivityContext connectivityContext, SpeechEventListener speechEventListener, RecognizerCallback recognizerCallback, AudioEventListener audioEventListener) {
      return new HybridVoiceSearchTask(recognizerEnvironment, query, marker, connectivityContext, speechEventListener, recognizerCallback, audioEventListener);
  }

  /**
   * The only variant given its own TaskRunner, passed on as backgroundTaskRunner; it takes no
   * Marker.
   */
  @Override
  public SpeechRecognizerSession createPushToTalkSpeechieVoiceSearch(RecognizerEnvironment recognizerEnvironment, TaskRunner backgroundTaskRunner, Query query, ConnectivityContext connectivityContext, SpeechEventListener speechEventListener, RecognizerCallback recognizerCallback, AudioEventListener audioEventListener) {
      return new PushToTalkRecognizer(recognizerEnvironment, backgroundTaskRunner, query, connectivityContext, speechEventListener, recognizerCallback, audioEventListener);
  }

  /**
   * The task is built before models is checked, so its constructor runs even on calls that start
   * nothing. The method is void, so any outcome has to come back through callback.
   */
  @Override
  public void runVerification(Context context, DetectionListener microDetectionListener, TaskExecutor uiExecutor, GsaConfigFlags configFlags, String packageName, String authority, int version, int hotwordSegmentSize, boolean hotwordPrefetchEnabled, boolean hotwordPrefetchLoggingEnabled, List models, HotwordCallback callback, AudioPreferences audioPrefs) {
      // Null or empty models make this call do nothing: no task starts, no broadcast is sent and
      // callback is never invoked.
      VerificationTask verificationTask = new VerificationTask(context, microDetectionListener, uiExecutor, configFlags, packageName, authority, version, hotwordSegmentSize, hotwordPrefetchEnabled, hotwordPrefetchLoggingEnabled, audioPrefs);
      // The models list is stored as given, not copied here, so the caller's later changes to it
      // are seen by the task.
      if (models != null && !models.isEmpty()) {
          // Models, callback and a fresh result list are set before anything starts, because
          // verification may begin synchronously below.
          verificationTask.models = models;
          verificationTask.callback = callback;
          verificationTask.results = new ArrayList<>();
          // Ask the hotword service to pause while verification runs.
          if (verificationTask.mode == 1) {
              // The extra names this app's own package as the one asking; the broadcast is sent at
              // most once per call, before modelIndex is reset.
              verificationTask.mContext.sendBroadcast(new Intent("com.google.android.googlequicksearchbox.action.PAUSE_HOTWORD").putExtra("com.google.android.googlequicksearchbox.extra.PAUSE_HOTWORD_REQUESTING_PACKAGE", verificationTask.mContext.getPackageName()));
          }
          // Verification starts from the first model.
          verificationTask.modelIndex = 0;
          // Start right away if the task's data is ready, otherwise once it has been loaded.
          if (verificationTask.dataManager.isInitialized(verificationTask.dataKey)) {
              // Called directly when dataKey is already initialized; no runnable is made on this
              // path.
              verificationTask.startVerification();
          } else {
              // The runnable wraps this same task, so it starts from the models, callback, results
              // and modelIndex set above.
              verificationTask.dataManager.initialize(verificationTask.dataKey, new VerificationTask.StartVerificationRunnable(verificationTask, "VerificationTaskDataManager"), false);
          }
      }
  }

  @Override
  public com.google.android.apps.gsa.speech.stats.AudioEventListener createOfflineSpeechLogger(Context context, TaskRunner taskRunner, String packageName, int sessionId) {
      // Optional.of throws NullPointerException on a null packageName, so a package name must be
      // given.
      return new OfflineSpeechLogger(context, taskRunner, Optional.of(packageName), sessionId);
  }

  /**
   * The component is built on the first call only. Later calls return the cached one and ignore
   * the context argument.
   */
  private RecognizerDexComponent getRecognizerDexComponent(Context context) {
    // Guarded by mLock so that concurrent first calls cannot build two components.
    synchronized (mLock) {
      // Checked inside the lock, so a thread that waited on mLock finds the component another
      // thread built and skips construction.
      if (mRecognizerDexComponent == null) {
        // The application context must implement CoreComponentHolder, otherwise this cast throws
        // ClassCastException.
        CoreComponent coreComponent = ((CoreComponentHolder) context.getApplicationContext()).getCoreComponent();
        // A new builder for each attempt; only its component field is set, and it is dropped once
        // the component is made.
        RecognizerComponentBuilder scopedComponentBuilder = new RecognizerComponentBuilder();
        // The core component comes from the application context, not from the context passed in,
        // so any context of the same app leads to the same source.
        scopedComponentBuilder.component = Preconditions.checkNotNull(coreComponent);
        // A null CoreComponent fails here with IllegalStateException and leaves
        // mRecognizerDexComponent null, so the next call tries again.
        if (scopedComponentBuilder.component == null) {
          throw new IllegalStateException(String.valueOf(CoreComponent.class.getCanonicalName()).concat(" must be set"));
        }
        // The field is set only after construction succeeds, so a constructor that throws leaves
        // the cache empty for the next call.
        mRecognizerDexComponent = new RecognizerDexComponentImpl(scopedComponentBuilder);
      }
      // Returned while the lock is still held; callers then use the component without further
      // locking.
      return mRecognizerDexComponent;
    }
  }
}
