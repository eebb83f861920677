package com.google.android.apps.gsa.extradex.recognizer.session3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.android.apps.gsa.executor.impl.CoreComponent;
import com.google.android.apps.gsa.tasks.graph.TaskGraph;

/**
 * Exposes the TaskGraph of clientProvider. The provider is captured once at construction.
 */
class RecognizerGraph$1 implements Factory {
  final RecognizerGraph outer;
  final RecognizerGraphBuilder component;
  private final CoreComponent appComponent;

  RecognizerGraph$1(RecognizerGraph graph, RecognizerGraphBuilder component) {
    this.outer = graph;
    this.component = component;
    this.appComponent = component.clientProvider;
  }

  @Override
  public final Object get() {
    // A null task graph throws NullPointerException with this message.
    return (TaskGraph) Preconditions.checkNotNull(this.appComponent.taskGraph(),
        "Cannot return null from a non-@Nullable component method");
  }
}
