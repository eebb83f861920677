package com.google.android.apps.gsa.extradex.recognizer.session3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.speech.recognizer.RecognizerEnvironment;

/**
 * Returns getExecutorFactory() typed as FutureSource. speechClientFactory is captured at
 * construction.
 */
class RecognizerGraph$20 implements Factory {
  final RecognizerGraph outer;
  final RecognizerGraphBuilder component;
  private final RecognizerEnvironment speechComponent;

  RecognizerGraph$20(RecognizerGraph graph, RecognizerGraphBuilder component) {
    this.outer = graph;
    this.component = component;
    this.speechComponent = component.speechClientFactory;
  }

  @Override
  public final Object get() {
    // A null result throws NullPointerException. A result of another type throws
    // ClassCastException.
    return (FutureSource) Preconditions.checkNotNull(this.speechComponent.getExecutorFactory(),
        "Cannot return null from a non-@Nullable component method");
  }
}
