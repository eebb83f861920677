package com.google.android.apps.gsa.extradex.recognizer.embedded.support;

import android.content.Context;
import com.google.android.apps.gsa.speech.engine.core.RecognitionEngine;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the on-device recognition engine, which finds its models in the app's private
 * "speech_models" folder (one folder per language, which the speech model updates fill).
 */
public final class SupportComponentFactory implements Factory {
  private final Provider contextProvider;

  public SupportComponentFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    Context context = (Context) this.contextProvider.get();
    return Preconditions.checkNotNull(
        new RecognitionEngine(context.getDir("speech_models", Context.MODE_PRIVATE)),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
