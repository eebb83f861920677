/*
 * Assembles a RecognitionSession from a request, an audio listener, an audio capture, a
 * recognition listener and a session tracker, each pulled from its own provider, and hands the new
 * object to a members injector before returning it.
 */
package com.google.android.apps.gsa.extradex.recognizer.session2;

import com.google.android.apps.gsa.extradex.recognizer.audiostream.SpeechRecognitionSession;
import com.google.android.apps.gsa.speech.audio2.AudioCapture;
import com.google.android.apps.gsa.speech.audio2.AudioListener;
import com.google.android.apps.gsa.speech.listener.RecognitionListener;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Creates {@link RecognitionSession} instances registered with the component scope.
 */
public final class RecognitionSessionFactory implements Factory<RecognitionSession> {

  /**
   * Raw-typed injector applied to each new session after it is constructed; what it does to the
   * session depends on this injector, not on this class.
   */
  private final MembersInjector componentScope;
  private final Provider<RecognitionRequest> recognitionProvider;
  private final Provider<AudioListener> audioListenerProvider;
  private final Provider<AudioCapture> audioStreamProvider;
  private final Provider<RecognitionListener> recognitionListenerProvider;
  /**
   * Passed last, as the session tracker argument; its type is the audio-stream
   * SpeechRecognitionSession, which is a different type from the RecognitionSession being built.
   */
  private final Provider<SpeechRecognitionSession> sessionTrackerProvider;
  
  /**
   * Java evaluates the constructor arguments left to right, so the request is fetched before the
   * tracker; if any provider throws, nothing is built or injected.
   */
  @Override
  public final RecognitionSession get() {
	// Every get() calls all five providers and builds a new RecognitionSession; callers get
	// whatever MembersInjectors.injectMembers returns for it, cast back.
	return MembersInjectors.injectMembers(
			componentScope, 
			new RecognitionSession(
					recognitionProvider.get(), 
					audioListenerProvider.get(), 
					audioStreamProvider.get(), 
					recognitionListenerProvider.get(), 
					sessionTrackerProvider.get()));
  }

  /**
   * Provider order matches the RecognitionSession constructor: request, audio listener, capture,
   * recognition listener, session tracker.
   */
  public RecognitionSessionFactory(
      MembersInjector componentScope,
      Provider<RecognitionRequest> recognitionProvider,
      Provider<AudioListener> audioListenerProvider, 
      Provider<AudioCapture> audioStreamProvider,
      Provider<RecognitionListener> recognitionListenerProvider,
      Provider<SpeechRecognitionSession> sessionTrackerProvider) {
    // Providers are only stored here and not called, so nothing is fetched until get() runs.
    this.componentScope = componentScope;
    this.recognitionProvider = recognitionProvider;
    this.audioListenerProvider = audioListenerProvider;
    this.audioStreamProvider = audioStreamProvider;
    this.recognitionListenerProvider = recognitionListenerProvider;
    this.sessionTrackerProvider = sessionTrackerProvider;
  }
}
