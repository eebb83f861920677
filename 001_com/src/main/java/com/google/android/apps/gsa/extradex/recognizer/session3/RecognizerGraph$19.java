package com.google.android.apps.gsa.extradex.recognizer.session3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.speech.recognizer.RecognizerEnvironment;

/**
 * Returns getConnectivity() typed as FileStore. speechClientFactory is captured at construction.
 */
class RecognizerGraph$19 implements Factory {
  final RecognizerGraph outer;
  final RecognizerGraphBuilder component;
  private final RecognizerEnvironment speechComponent;

  RecognizerGraph$19(RecognizerGraph graph, RecognizerGraphBuilder component) {
    this.outer = graph;
    this.component = component;
    this.speechComponent = component.speechClientFactory;
  }

  @Override
  public final Object get() {
    // A null result throws NullPointerException. A result of another type throws
    // ClassCastException.
    return (FileStore) Preconditions.checkNotNull(this.speechComponent.getConnectivity(),
        "Cannot return null from a non-@Nullable component method");
  }
}
