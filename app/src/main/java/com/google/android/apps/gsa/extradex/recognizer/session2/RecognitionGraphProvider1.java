package com.google.android.apps.gsa.extradex.recognizer.session2;

import com.google.android.apps.gsa.executor.impl.CoreComponent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the graph that runs the session's tasks, read from the builder's CoreComponent when the graph is built.
 */
final class RecognitionGraphProvider1 implements Factory {
  final RecognitionGraph outer;
  private final CoreComponent source;

  RecognitionGraphProvider1(RecognitionGraph outer, GraphBuilder builder) {
    this.outer = outer;
    this.source = builder.sessionManager;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNull(this.source.taskGraph(),
        "Cannot return null from a non-@Nullable component method");
  }
}
