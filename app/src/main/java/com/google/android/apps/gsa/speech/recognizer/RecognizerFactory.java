/*
 * Contract of the recognizer implementation that lives in a dynamically loaded module.
 * RecognizerFutureFactory waits for that module via recognizerLoader, then calls createRecognizer
 * to obtain a RecognitionController. The other methods build speech sessions of different kinds,
 * create an offline speech logger and run a verification pass.
 */
package com.google.android.apps.gsa.speech.recognizer;

import android.content.Context;

import com.google.android.apps.gsa.common.markers.Marker;
import com.google.android.apps.gsa.hotword.HotwordCallback;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.apps.gsa.shared.io.ConnectivityContext;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.libraries.clock.Clock;
import com.google.android.apps.gsa.shared.util.PreferenceChangeListener;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.speech.audio2.AudioCapture;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;
import com.google.android.apps.gsa.speech.config.voice.VoiceConfig;
import com.google.android.apps.gsa.speech.microdetection.DetectionListener;
import com.google.android.apps.gsa.speech.recognition.session.AudioEventListener;
import com.google.android.apps.gsa.speech.recognition.session.RecognizerCallback;
import com.google.android.apps.gsa.speech.recognition.session.SpeechEventListener;
import com.google.android.apps.gsa.speech.recognition.session.SpeechRecognizerSession;
import com.google.android.libraries.velour.dynloader.ClassKey;

import dagger.Lazy;
import javax.inject.Provider;

import java.util.List;
import java.util.concurrent.Executor;

public abstract interface RecognizerFactory
{
  // Handle used to load the implementation from the "recognizer" dynamic module.
  public static final ClassKey recognizerLoader = DynamicHostUtils.createJarHandle("recognizer", RecognizerFactory.class);

  /**
   * Embedded sessions take a Marker but no RecognizerCallback, unlike the hybrid variant below,
   * which takes both.
   */
  public abstract SpeechRecognizerSession createEmbeddedSpeechieVoiceSearch(RecognizerEnvironment environment, Query query, Marker marker,
      ConnectivityContext connectivityContext, SpeechEventListener listener, AudioEventListener audioListener);

  public abstract SpeechRecognizerSession createHybridSpeechieVoiceSearch(RecognizerEnvironment environment, Query query, Marker marker,
      ConnectivityContext connectivityContext, SpeechEventListener listener, RecognizerCallback callback, AudioEventListener audioListener);

  /**
   * Network sessions take a RecognizerCallback but no Marker.
   */
  public abstract SpeechRecognizerSession createNetworkSpeechieVoiceSearch(RecognizerEnvironment environment, Query query,
      ConnectivityContext connectivityContext, SpeechEventListener listener, RecognizerCallback callback,
      AudioEventListener audioListener);

  /**
   * Returns the speech.stats AudioEventListener, a different type from the session
   * AudioEventListener that the session-building methods take.
   */
  public abstract com.google.android.apps.gsa.speech.stats.AudioEventListener createOfflineSpeechLogger(Context context, TaskRunner taskRunner, String language, int sampleRate);

  /**
   * Push-to-talk is the only session variant that takes a TaskRunner.
   */
  public abstract SpeechRecognizerSession createPushToTalkSpeechieVoiceSearch(RecognizerEnvironment environment, TaskRunner taskRunner, Query query,
      ConnectivityContext connectivityContext, SpeechEventListener listener, RecognizerCallback callback, AudioEventListener audioListener);

  /**
   * Both Clock parameters have the same type, so the compiler cannot catch them being swapped;
   * RecognizerFutureFactory passes its event-bus clock first and the plain clock second.
   * sessionProvider and recognizerProvider arrive unresolved, so the implementation can fetch them
   * only when needed.
   */
  public abstract RecognitionController createRecognizer(Executor executor, FutureSource futureSource, FileStore fileStore, RecognizerComponent component,
      RecognitionResultSource recognitionResultSource, GsaConfigFlags configFlags, TaskExecutor taskExecutor, com.google.android.libraries.clock.Clock audioEventBus, Provider sessionProvider, PreferenceChangeListener listener, DetectionListener detectionListener, VoiceConfig voiceConfig, Clock clock, AudioPreferences audioPreferences, Lazy recognizerProvider, AudioCapture audioCapture);

  /**
   * sampleRate and encoding are both int, and useHtk and performVerification are both boolean, so
   * argument order is the only thing that keeps them apart; results is a raw List.
   */
  public abstract void runVerification(Context context, DetectionListener listener, TaskExecutor taskExecutor, GsaConfigFlags configFlags, String mode, String path, int sampleRate, int encoding, boolean useHtk, boolean performVerification, List results, HotwordCallback source, AudioPreferences audioPreferences);
}
