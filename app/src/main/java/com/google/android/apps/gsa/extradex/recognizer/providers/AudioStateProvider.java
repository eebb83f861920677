package com.google.android.apps.gsa.extradex.recognizer.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.android.apps.gsa.executor.impl.CoreComponent;

/**
 * Supplies the listener that follows the request's task graph, read from the builder's CoreComponent when the component is built.
 */
final class AudioStateProvider implements Factory {
  final RecognizerComponent outer;
  private final CoreComponent scope;

  AudioStateProvider(RecognizerComponent outer, ComponentBuilder builder) {
    this.outer = outer;
    this.scope = builder.recognizerScope;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNull(this.scope.graphListener(),
        "Cannot return null from a non-@Nullable component method");
  }
}
