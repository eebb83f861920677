package com.google.android.apps.gsa.extradex.recognizer.session3;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.android.apps.gsa.speech.recognizer.RecognizerEnvironment;

/**
 * Exposes the Context of speechClientFactory. The factory is captured once at construction.
 */
class RecognizerGraph$11 implements Factory {
  final RecognizerGraph outer;
  final RecognizerGraphBuilder component;
  private final RecognizerEnvironment speechComponent;

  RecognizerGraph$11(RecognizerGraph graph, RecognizerGraphBuilder component) {
    this.outer = graph;
    this.component = component;
    this.speechComponent = component.speechClientFactory;
  }

  @Override
  public final Object get() {
    // A null context throws NullPointerException with this message.
    return (Context) Preconditions.checkNotNull(this.speechComponent.getContext(),
        "Cannot return null from a non-@Nullable component method");
  }
}
