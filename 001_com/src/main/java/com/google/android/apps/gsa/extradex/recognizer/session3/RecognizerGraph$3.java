package com.google.android.apps.gsa.extradex.recognizer.session3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.android.apps.gsa.speech.microdetection.MicroDetector;
import com.google.android.apps.gsa.speech.recognizer.RecognizerEnvironment;

/**
 * Exposes the MicroDetector of speechClientFactory. The factory is captured once at construction.
 */
class RecognizerGraph$3 implements Factory {
  final RecognizerGraph outer;
  final RecognizerGraphBuilder component;
  private final RecognizerEnvironment speechComponent;

  RecognizerGraph$3(RecognizerGraph graph, RecognizerGraphBuilder component) {
    this.outer = graph;
    this.component = component;
    this.speechComponent = component.speechClientFactory;
  }

  @Override
  public final Object get() {
    // A null detector throws NullPointerException. A result of another type throws
    // ClassCastException.
    return (MicroDetector) Preconditions.checkNotNull(this.speechComponent.getMicroDetector(),
        "Cannot return null from a non-@Nullable component method");
  }
}
