/*
 * Dagger factory that, on each get(), reads all eleven providers and passes their values by
 * position to RecognizerFactory.create. It returns the built request after a null check. Nothing
 * is cached, so each call builds a new request from whatever the providers return at that moment.
 */
package com.google.android.apps.gsa.extradex.recognizer.session2;

import com.google.android.apps.gsa.shared.io.ConnectivityContext;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.speech.engine.types.EndpointerType;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;
import com.google.android.apps.gsa.speech.session.RecognitionRequestParams;
import com.google.android.apps.gsa.speech.session.SessionParamsFactory;
import com.google.common.base.Optional;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the {@link RecognitionRequest} built by {@link RecognizerFactory}.
 */
public final class RecognizerProvider implements Factory<RecognitionRequest> {
	
  private final Provider<SessionParamsFactory> sessionParamsFactoryProvider;
  private final Provider<RecognitionRequestParams> requestParamsProvider;
  private final Provider<Query> queryProvider;
  private final Provider<ConnectivityContext> connectivityProvider;
  private final Provider<EndpointerType> endpointerTypeProvider;
  /**
   * Unboxed into the int mode parameter, so a null Integer from this provider would throw
   * NullPointerException.
   */
  private final Provider<Integer> modeProvider;
  /**
   * Passed as the first Optional, whose content the factory casts to AudioEventListener.
   */
  private final Provider<Optional> audioEventListenerProvider;
  /**
   * Passed as the second Optional, whose content the factory casts to SpeechContext.
   */
  private final Provider<Optional> protocolOptionsProvider;
  /**
   * Passed as the third Optional, whose content the factory casts to PromptSet.
   */
  private final Provider<Optional> clientOptionsProvider;
  /**
   * Fed to the readMusicInfo argument of RecognizerFactory.create, and unboxed, so a null value
   * throws.
   */
  private final Provider<Boolean> streamingProvider;
  /**
   * Fed to the allowMusicSearch argument of RecognizerFactory.create, and unboxed, so a null value
   * throws.
   */
  private final Provider<Boolean> endpointerProvider;

  @Override
  public final RecognitionRequest get() {
	  // Argument order here must match create's parameter order exactly. Several providers share
	  // the Optional and Boolean types, so a swap would still compile but send values to the wrong
	  // parameters.
	  return Preconditions.checkNotNull(
		    RecognizerFactory.create(sessionParamsFactoryProvider.get(), requestParamsProvider.get(),
		        queryProvider.get(), connectivityProvider.get(),
		        endpointerTypeProvider.get(), modeProvider.get(),
		        audioEventListenerProvider.get(), protocolOptionsProvider.get(), clientOptionsProvider.get(),
		        streamingProvider.get(), endpointerProvider.get()),
		    "Cannot return null from a non-@Nullable @Provides method");
  }

  public RecognizerProvider(
      Provider<SessionParamsFactory> sessionParamsFactoryProvider,
      Provider<RecognitionRequestParams> requestParamsProvider,
      Provider<Query> queryProvider,
      Provider<ConnectivityContext> connectivityProvider,
      Provider<EndpointerType> endpointerTypeProvider,
      Provider<Integer> modeProvider,
      Provider<Optional> audioEventListenerProvider,
      Provider<Optional> protocolOptionsProvider,
      Provider<Optional> clientOptionsProvider,
      Provider<Boolean> streamingProvider,
      Provider<Boolean> endpointerProvider) {
    this.sessionParamsFactoryProvider = sessionParamsFactoryProvider;
    this.requestParamsProvider = requestParamsProvider;
    this.queryProvider = queryProvider;
    this.connectivityProvider = connectivityProvider;
    this.endpointerTypeProvider = endpointerTypeProvider;
    this.modeProvider = modeProvider;
    this.audioEventListenerProvider = audioEventListenerProvider;
    this.protocolOptionsProvider = protocolOptionsProvider;
    this.clientOptionsProvider = clientOptionsProvider;
    this.streamingProvider = streamingProvider;
    this.endpointerProvider = endpointerProvider;
  }
}
