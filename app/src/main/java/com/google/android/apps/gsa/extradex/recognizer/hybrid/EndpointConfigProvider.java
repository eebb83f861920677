/*
 * Dagger factory that keeps the builder's taskRunnerFactory environment and returns its
 * getErrorReporter() value from each get().
 */
package com.google.android.apps.gsa.extradex.recognizer.hybrid;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.android.apps.gsa.speech.recognizer.RecognizerEnvironment;

/**
 * Supplies the audio preferences, read from the builder's RecognizerEnvironment when the component is built.
 */
final class EndpointConfigProvider implements Factory {
  final SpeechRecognizerComponentImpl outer;
  private final RecognizerEnvironment environment;

  EndpointConfigProvider(SpeechRecognizerComponentImpl outer, ComponentBuilder builder) {
    this.outer = outer;
    this.environment = builder.taskRunnerFactory;
  }

  @Override
  public final Object get() {
    // The getter runs again on every call, so nothing is cached here; if it yields null, a
    // NullPointerException with this message is thrown.
    return Preconditions.checkNotNull(this.environment.getErrorReporter(),
        "Cannot return null from a non-@Nullable component method");
  }
}
