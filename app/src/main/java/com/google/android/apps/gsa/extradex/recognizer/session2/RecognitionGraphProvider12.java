package com.google.android.apps.gsa.extradex.recognizer.session2;

import com.google.android.apps.gsa.executor.impl.CoreComponent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the listener of the session's task graph, read from the builder's CoreComponent when the graph is built.
 */
final class RecognitionGraphProvider12 implements Factory {
  final RecognitionGraph outer;
  private final CoreComponent source;

  RecognitionGraphProvider12(RecognitionGraph outer, GraphBuilder builder) {
    this.outer = outer;
    this.source = builder.sessionManager;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNull(this.source.graphListener(),
        "Cannot return null from a non-@Nullable component method");
  }
}
