package com.google.android.apps.gsa.extradex.recognizer.session2;

import com.google.android.apps.gsa.executor.impl.CoreComponent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the runner that the request's tasks are submitted to, read from the builder's CoreComponent when the graph is built.
 */
final class RecognitionGraphProvider23 implements Factory {
  final RecognitionGraph outer;
  private final CoreComponent source;

  RecognitionGraphProvider23(RecognitionGraph outer, GraphBuilder builder) {
    this.outer = outer;
    this.source = builder.sessionManager;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNull(this.source.taskExecutor(),
        "Cannot return null from a non-@Nullable component method");
  }
}
