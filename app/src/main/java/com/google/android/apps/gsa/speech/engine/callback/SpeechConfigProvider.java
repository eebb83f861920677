/*
 * Injection factory that exposes the AudioSessionConfig from its provider as the
 * RecognitionResultSource binding, resolving the provider on each get call.
 */
package com.google.android.apps.gsa.speech.engine.callback;

import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SpeechConfigProvider implements Factory {
   private final Provider<AudioSessionConfig> configProvider;

   @Override
   public final Object get() {
      // A null config makes checkNotNull throw a NullPointerException with this message instead of
      // returning null.
      return (RecognitionResultSource)Preconditions.checkNotNull(this.configProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
   }

   public SpeechConfigProvider(Provider configProvider) {
      this.configProvider = configProvider;
   }

   /**
    * Static entry point equivalent to calling the constructor.
    */
   public static Factory create(Provider configProvider) {
      return new SpeechConfigProvider(configProvider);
   }
}
