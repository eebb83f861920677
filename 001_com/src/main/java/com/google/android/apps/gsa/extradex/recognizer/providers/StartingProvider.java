package com.google.android.apps.gsa.extradex.recognizer.providers;

import com.google.android.apps.gsa.extradex.recognizer.pipeline.RecognitionResultSink;

public final class StartingProvider
  implements a.a.d_2
{
  /**
   * Must yield a ResultHolder, or the cast fails before start() is reached.
   */
  private final d.a.a_2 recognizerProvider;

  // Starts the holder before handing it out.
  @Override
  public final Object get()
  {
    ResultHolder resultHolder = (ResultHolder)recognizerProvider.get();
    // start() runs on every get(), so calling get() twice starts the same holder twice if the
    // provider returns one instance.
    resultHolder.start();
    return (RecognitionResultSink)a.a.k_2.b(resultHolder, "Cannot return null from a non-@Nullable @Provides method");
  }

  public StartingProvider(d.a.a_2 recognizerProvider)
  {
    this.recognizerProvider = recognizerProvider;
  }

  public static a.a.d_2 create(d.a.a_2 recognizerProvider)
  {
    return new StartingProvider(recognizerProvider);
  }
}
