package com.google.android.apps.gsa.extradex.recognizer.hybrid;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.android.apps.gsa.executor.impl.CoreComponent;

/**
 * Supplies the runner that the request's tasks are submitted to, read from the builder's CoreComponent when the component is built.
 */
final class EndpointerInputProvider implements Factory {
  final SpeechRecognizerComponentImpl outer;
  private final CoreComponent scope;

  EndpointerInputProvider(SpeechRecognizerComponentImpl outer, ComponentBuilder builder) {
    this.outer = outer;
    this.scope = builder.sessionFactory;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNull(this.scope.taskExecutor(),
        "Cannot return null from a non-@Nullable component method");
  }
}
