/*
 * On every get(), casts the builder's CoreComponent to RequestHandler and returns its
 * resultCallback().
 */
package com.google.android.apps.gsa.extradex.recognizer.session2;

import com.google.android.apps.gsa.executor.impl.CoreComponent;
import com.google.android.apps.gsa.shared.request.RequestHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the request's scheduled runner, read from the builder's CoreComponent when the graph is built.
 */
final class RecognitionGraphProvider10 implements Factory {
  final RecognitionGraph outer;
  private final CoreComponent source;

  RecognitionGraphProvider10(RecognitionGraph outer, GraphBuilder builder) {
    this.outer = outer;
    // Only the component reference is captured, so reassigning builder.sessionManager afterwards
    // does not reach this factory.
    this.source = builder.sessionManager;
  }

  @Override
  public final Object get() {
    // A component that is not a RequestHandler throws ClassCastException here, and a null callback
    // throws NullPointerException.
    return Preconditions.checkNotNull(((RequestHandler) this.source).resultCallback(),
        "Cannot return null from a non-@Nullable component method");
  }
}
