/*
 * Dagger factory that calls start() on the StreamingRecognitionSession from its provider and
 * returns it as a RecognitionResultSink; every get calls start(), and RecognizerComponent wraps it
 * in DoubleCheck.
 */
package com.google.android.apps.gsa.extradex.recognizer.providers;

import com.google.android.apps.gsa.extradex.recognizer.pipeline.RecognitionResultSink;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StartingProvider
  implements Factory
{
  private final Provider recognizerProvider;

  // Starts the holder before handing it out.
  @Override
  public final Object get()
  {
    StreamingRecognitionSession resultHolder = (StreamingRecognitionSession)recognizerProvider.get();
    resultHolder.start();
    // start() runs before the null check, so a null session fails inside start() rather than with
    // this message.
    return (RecognitionResultSink)Preconditions.checkNotNull(resultHolder, "Cannot return null from a non-@Nullable @Provides method");
  }

  public StartingProvider(Provider recognizerProvider)
  {
    this.recognizerProvider = recognizerProvider;
  }

  public static Factory create(Provider recognizerProvider)
  {
    return new StartingProvider(recognizerProvider);
  }
}
