package com.google.android.apps.gsa.extradex.recognizer.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.android.apps.gsa.speech.recognizer.RecognizerEnvironment;

/**
 * Supplies the UI task runner, read from the builder's RecognizerEnvironment when the component is built.
 */
final class PowerHandlerProvider implements Factory {
  final RecognizerComponent outer;
  private final RecognizerEnvironment environment;

  PowerHandlerProvider(RecognizerComponent outer, ComponentBuilder builder) {
    this.outer = outer;
    this.environment = builder.taskRunnerSource;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNull(this.environment.getUiTaskRunner(),
        "Cannot return null from a non-@Nullable component method");
  }
}
