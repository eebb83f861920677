/*
 * Builds one StreamingRecognitionSession per get() call from nine raw providers, then passes the
 * new session through a MembersInjector before returning it. The constructor and the static
 * create() only store the providers, so any binding or cast fault shows up only when get() runs.
 * Each returned session has its own finished flag and result future, so no finish state is shared
 * between sessions made by the same factory.
 */
package com.google.android.apps.gsa.extradex.recognizer.providers;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

import com.google.android.apps.gsa.extradex.recognizer.endpoint.micro.EndpointerConfig;
import com.google.android.apps.gsa.search.core.http.FetchResult;
import com.google.android.apps.gsa.speech.audio2.AudioResultListener;
import com.google.android.apps.gsa.speech.decoder.Decoder;
import com.google.android.apps.gsa.speech.factory.Endpointer;
import com.google.android.apps.gsa.speech.listener.RecognitionListener;
import com.google.android.apps.gsa.speech.recognizer.RecognitionController;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;

/**
 * Factory for StreamingRecognitionSession. Every get() fetches all nine providers and constructs a
 * new session before passing it to MembersInjectors.injectMembers with module.
 */
public final class StreamingRecognitionSessionProvider implements Factory {
  /**
   * MembersInjector applied to every newly constructed session inside get(); it runs after the
   * session constructor has stored all nine values.
   */
  private final MembersInjector module;
  private final Provider engineProvider;
  private final Provider requestProvider;
  private final Provider configProvider;
  private final Provider audioInputProvider;
  private final Provider audioSourceProvider;
  private final Provider endpointerProvider;
  private final Provider decoderProvider;
  private final Provider sessionStateProvider;
  /**
   * Feeds the session's preferLocal flag; when it yields true, the session's start() hands the
   * engine null in place of the audioInput value. A null Boolean throws NullPointerException on
   * unboxing, after the other eight providers have been fetched.
   */
  private final Provider booleanProvider;

  /**
   * Nothing is cached, so two calls build two separate sessions, and a result offered to one never
   * finishes the other.
   */
  @Override
  public final Object get() {
    // The casts on raw providers fail here with ClassCastException. Argument order must match the
    // session constructor: configProvider feeds config, audioInputProvider feeds audioInput, and
    // audioSourceProvider feeds audioSource.
    return MembersInjectors.injectMembers(
        this.module,
        new StreamingRecognitionSession(
            (RecognitionController) this.engineProvider.get(),
            (RecognitionRequest) this.requestProvider.get(),
            (FetchResult) this.configProvider.get(),
            (AudioResultListener) this.audioInputProvider.get(),
            (RecognitionListener) this.audioSourceProvider.get(),
            (Endpointer) this.endpointerProvider.get(),
            (Decoder) this.decoderProvider.get(),
            (EndpointerConfig) this.sessionStateProvider.get(),
            ((Boolean) this.booleanProvider.get()).booleanValue()));
  }

  /**
   * Only stores the providers. Nothing is fetched until get().
   */
  public StreamingRecognitionSessionProvider(MembersInjector module, Provider engineProvider, Provider requestProvider, Provider configProvider, Provider audioInputProvider, Provider audioSourceProvider, Provider endpointerProvider, Provider decoderProvider, Provider sessionStateProvider, Provider booleanProvider) {
    this.module = module;
    this.engineProvider = engineProvider;
    this.requestProvider = requestProvider;
    this.configProvider = configProvider;
    this.audioInputProvider = audioInputProvider;
    this.audioSourceProvider = audioSourceProvider;
    this.endpointerProvider = endpointerProvider;
    this.decoderProvider = decoderProvider;
    this.sessionStateProvider = sessionStateProvider;
    this.booleanProvider = booleanProvider;
  }

  /**
   * Forwards its arguments to the constructor in the same order. All providers are raw, so passing
   * them in the wrong order still compiles and fails only later, in get().
   */
  public static Factory create(MembersInjector module, Provider engineProvider, Provider requestProvider, Provider configProvider, Provider audioInputProvider, Provider audioSourceProvider, Provider endpointerProvider, Provider decoderProvider, Provider sessionStateProvider, Provider booleanProvider) {
    return new StreamingRecognitionSessionProvider(module, engineProvider, requestProvider, configProvider, audioInputProvider, audioSourceProvider, endpointerProvider, decoderProvider, sessionStateProvider, booleanProvider);
  }
}
