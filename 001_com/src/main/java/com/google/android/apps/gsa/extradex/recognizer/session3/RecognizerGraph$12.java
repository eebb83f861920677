package com.google.android.apps.gsa.extradex.recognizer.session3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.android.apps.gsa.executor.impl.CoreComponent;
import com.google.android.apps.gsa.tasks.producers.GraphListener;

/**
 * Exposes the GraphListener of clientProvider. The provider is captured once at construction.
 */
class RecognizerGraph$12 implements Factory {
  final RecognizerGraph outer;
  final RecognizerGraphBuilder component;
  private final CoreComponent appComponent;

  RecognizerGraph$12(RecognizerGraph graph, RecognizerGraphBuilder component) {
    this.outer = graph;
    this.component = component;
    this.appComponent = component.clientProvider;
  }

  @Override
  public final Object get() {
    // A null listener throws NullPointerException with this message.
    return (GraphListener) Preconditions.checkNotNull(this.appComponent.graphListener(),
        "Cannot return null from a non-@Nullable component method");
  }
}
