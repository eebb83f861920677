package com.google.android.apps.gsa.extradex.recognizer.providers;

import com.google.android.apps.gsa.speech.config.RecognitionConfig;
import com.google.android.apps.gsa.speech.query.QueryConfig;
import com.google.android.apps.gsa.speech.runtime.RecognizerCallbackHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The field names do not match the types. audioProvider must yield a RecognizerCallbackHolder, and
 * recognitionProvider must yield a QueryConfig.
 */
public final class RecognitionConfigProvider
  implements Factory
{
  private final Provider audioProvider;
  private final Provider recognitionProvider;

  @Override
  public final Object get()
  {
    // Nothing is cached here. Each get() reads both providers and calls createConfig again with
    // the QueryConfig settings.
    return (RecognitionConfig)Preconditions.checkNotNull(((RecognizerCallbackHolder)audioProvider.get()).createConfig(((QueryConfig)recognitionProvider.get()).settings), "Cannot return null from a non-@Nullable @Provides method");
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
