package com.google.android.apps.gsa.extradex.recognizer.session3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.speech.recognizer.RecognizerEnvironment;

/**
 * Exposes taskRunner() from speechClientFactory. The factory is captured once at construction.
 */
class RecognizerGraph$18 implements Factory {
  final RecognizerGraph outer;
  final RecognizerGraphBuilder component;
  private final RecognizerEnvironment speechComponent;

  RecognizerGraph$18(RecognizerGraph graph, RecognizerGraphBuilder component) {
    this.outer = graph;
    this.component = component;
    this.speechComponent = component.speechClientFactory;
  }

  @Override
  public final Object get() {
    // A null runner throws NullPointerException. A result of another type throws
    // ClassCastException.
    return (TaskRunner) Preconditions.checkNotNull(this.speechComponent.taskRunner(),
        "Cannot return null from a non-@Nullable component method");
  }
}
