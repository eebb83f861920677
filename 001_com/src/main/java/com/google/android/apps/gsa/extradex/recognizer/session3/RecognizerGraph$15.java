package com.google.android.apps.gsa.extradex.recognizer.session3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.speech.recognizer.RecognizerEnvironment;

/**
 * Returns getUiTaskRunner() typed as TaskRunnerUi. speechClientFactory is captured at
 * construction.
 */
class RecognizerGraph$15 implements Factory {
  final RecognizerGraph outer;
  final RecognizerGraphBuilder component;
  private final RecognizerEnvironment speechComponent;

  RecognizerGraph$15(RecognizerGraph graph, RecognizerGraphBuilder component) {
    this.outer = graph;
    this.component = component;
    this.speechComponent = component.speechClientFactory;
  }

  @Override
  public final Object get() {
    // A null runner throws NullPointerException. A result of another type throws
    // ClassCastException.
    return (TaskRunnerUi) Preconditions.checkNotNull(this.speechComponent.getUiTaskRunner(),
        "Cannot return null from a non-@Nullable component method");
  }
}
