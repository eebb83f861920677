package com.google.android.apps.gsa.extradex.recognizer.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.android.apps.gsa.executor.impl.CoreComponent;

/**
 * Supplies the request's task graph, read from the builder's CoreComponent when the component is built.
 */
final class SessionProvider implements Factory {
  final RecognizerComponent outer;
  private final CoreComponent scope;

  SessionProvider(RecognizerComponent outer, ComponentBuilder builder) {
    this.outer = outer;
    this.scope = builder.recognizerScope;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNull(this.scope.taskGraph(),
        "Cannot return null from a non-@Nullable component method");
  }
}
