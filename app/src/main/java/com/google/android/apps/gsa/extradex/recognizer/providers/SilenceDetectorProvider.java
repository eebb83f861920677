package com.google.android.apps.gsa.extradex.recognizer.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.android.apps.gsa.speech.recognizer.RecognizerEnvironment;

/**
 * Supplies the search URL helper, read from the builder's RecognizerEnvironment when the component is built.
 */
final class SilenceDetectorProvider implements Factory {
  final RecognizerComponent outer;
  private final RecognizerEnvironment environment;

  SilenceDetectorProvider(RecognizerComponent outer, ComponentBuilder builder) {
    this.outer = outer;
    this.environment = builder.taskRunnerSource;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNull(this.environment.getGoogleIdentity(),
        "Cannot return null from a non-@Nullable component method");
  }
}
