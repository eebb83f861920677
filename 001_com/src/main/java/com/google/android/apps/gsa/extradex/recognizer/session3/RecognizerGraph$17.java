package com.google.android.apps.gsa.extradex.recognizer.session3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.android.apps.gsa.speech.recognizer.RecognizerEnvironment;
import com.google.android.libraries.clock.Clock;

/**
 * Returns getAnalytics() typed as Clock. speechClientFactory is captured at construction.
 */
class RecognizerGraph$17 implements Factory {
  final RecognizerGraph outer;
  final RecognizerGraphBuilder component;
  private final RecognizerEnvironment speechComponent;

  RecognizerGraph$17(RecognizerGraph graph, RecognizerGraphBuilder component) {
    this.outer = graph;
    this.component = component;
    this.speechComponent = component.speechClientFactory;
  }

  @Override
  public final Object get() {
    // A null result throws NullPointerException. A result of another type throws
    // ClassCastException.
    return (Clock) Preconditions.checkNotNull(this.speechComponent.getAnalytics(),
        "Cannot return null from a non-@Nullable component method");
  }
}
