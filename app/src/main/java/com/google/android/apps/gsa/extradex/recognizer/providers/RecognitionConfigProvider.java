package com.google.android.apps.gsa.extradex.recognizer.providers;

import com.google.android.apps.gsa.speech.callbacks.RecognitionCallbacks;
import com.google.android.apps.gsa.speech.recognizer.RecognitionController;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The field names do not match the types. audioProvider must yield a RecognitionController, and
 * recognitionProvider must yield a RecognitionRequest.
 */
public final class RecognitionConfigProvider
  implements Factory
{
  private final Provider audioProvider;
  private final Provider recognitionProvider;

  @Override
  public final Object get()
  {
    // Nothing is cached here. Each get() reads both providers and asks for the callbacks of
    // the request's utterance id.
    return Preconditions.checkNotNull(((RecognitionController)audioProvider.get()).getOfflineLanguage(((RecognitionRequest)recognitionProvider.get()).utteranceId), "Cannot return null from a non-@Nullable @Provides method");
  }

  public RecognitionConfigProvider(Provider audioProvider, Provider recognitionProvider)
  {
    this.audioProvider = audioProvider;
    this.recognitionProvider = recognitionProvider;
  }

  public static Factory create(Provider audioProvider, Provider recognitionProvider)
  {
    return new RecognitionConfigProvider(audioProvider, recognitionProvider);
  }
}
