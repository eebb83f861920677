package com.google.android.apps.gsa.extradex.recognizer.providers;

import com.google.android.apps.gsa.speech.config.RecognitionConfig;
import com.google.android.apps.gsa.speech.query.QueryConfig;
import com.google.android.apps.gsa.speech.runtime.RecognizerCallbackHolder;

/**
 * The field names do not match the types. audioProvider must yield a RecognizerCallbackHolder, and
 * recognitionProvider must yield a QueryConfig.
 */
public final class RecognitionConfigProvider
  implements a.a.d_2
{
  private final d.a.a_2 audioProvider;
  private final d.a.a_2 recognitionProvider;

  @Override
  public final Object get()
  {
    // Nothing is cached here. Each get() reads both providers and calls createConfig again with
    // the QueryConfig settings.
    return (RecognitionConfig)a.a.k_2.b(((RecognizerCallbackHolder)audioProvider.get()).createConfig(((QueryConfig)recognitionProvider.get()).settings), "Cannot return null from a non-@Nullable @Provides method");
  }

  public RecognitionConfigProvider(d.a.a_2 audioProvider, d.a.a_2 recognitionProvider)
  {
    this.audioProvider = audioProvider;
    this.recognitionProvider = recognitionProvider;
  }

  public static a.a.d_2 create(d.a.a_2 audioProvider, d.a.a_2 recognitionProvider)
  {
    return new RecognitionConfigProvider(audioProvider, recognitionProvider);
  }
}
