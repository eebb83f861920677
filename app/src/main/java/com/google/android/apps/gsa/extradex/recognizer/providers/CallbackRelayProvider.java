package com.google.android.apps.gsa.extradex.recognizer.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.android.apps.gsa.speech.recognizer.RecognizerEnvironment;

/**
 * Supplies the audio route config, read from the builder's RecognizerEnvironment when the component is built.
 */
final class CallbackRelayProvider implements Factory {
  final RecognizerComponent outer;
  private final RecognizerEnvironment environment;

  CallbackRelayProvider(RecognizerComponent outer, ComponentBuilder builder) {
    this.outer = outer;
    this.environment = builder.taskRunnerSource;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNull(this.environment.getAudioSource(),
        "Cannot return null from a non-@Nullable component method");
  }
}
