package com.google.android.apps.gsa.extradex.recognizer.session3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.android.apps.gsa.search.core.SearchCore;
import com.google.android.apps.gsa.speech.recognizer.RecognizerEnvironment;

/**
 * Exposes SearchCore from speechClientFactory. The factory is captured once at construction.
 */
class RecognizerGraph$14 implements Factory {
  final RecognizerGraph outer;
  final RecognizerGraphBuilder component;
  private final RecognizerEnvironment speechComponent;

  RecognizerGraph$14(RecognizerGraph graph, RecognizerGraphBuilder component) {
    this.outer = graph;
    this.component = component;
    this.speechComponent = component.speechClientFactory;
  }

  @Override
  public final Object get() {
    // A null SearchCore throws NullPointerException with this message.
    return (SearchCore) Preconditions.checkNotNull(this.speechComponent.getSearchCore(),
        "Cannot return null from a non-@Nullable component method");
  }
}
