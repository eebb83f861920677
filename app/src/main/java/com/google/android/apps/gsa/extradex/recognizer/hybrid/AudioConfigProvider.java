/*
 * Each get() asks the stored RecognizerEnvironment for its audio source again, without caching,
 * and Preconditions.checkNotNull throws NullPointerException with this message when it is null.
 */
package com.google.android.apps.gsa.extradex.recognizer.hybrid;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.android.apps.gsa.speech.recognizer.RecognizerEnvironment;

/**
 * Supplies the audio route config, read from the builder's RecognizerEnvironment when the component is built.
 */
final class AudioConfigProvider implements Factory {
  final SpeechRecognizerComponentImpl outer;
  private final RecognizerEnvironment environment;

  AudioConfigProvider(SpeechRecognizerComponentImpl outer, ComponentBuilder builder) {
    this.outer = outer;
    // Only the environment reference is copied here, so a later reassignment of the builder field
    // has no effect.
    this.environment = builder.taskRunnerFactory;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNull(this.environment.getAudioSource(),
        "Cannot return null from a non-@Nullable component method");
  }
}
