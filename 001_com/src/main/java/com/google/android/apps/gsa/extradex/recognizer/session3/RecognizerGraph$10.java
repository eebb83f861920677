package com.google.android.apps.gsa.extradex.recognizer.session3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.speech.recognizer.RecognizerEnvironment;

/**
 * Exposes GsaConfigFlags from speechClientFactory. The factory is captured once at construction.
 */
class RecognizerGraph$10 implements Factory {
  final RecognizerGraph outer;
  final RecognizerGraphBuilder component;
  private final RecognizerEnvironment speechComponent;

  RecognizerGraph$10(RecognizerGraph graph, RecognizerGraphBuilder component) {
    this.outer = graph;
    this.component = component;
    this.speechComponent = component.speechClientFactory;
  }

  @Override
  public final Object get() {
    // A null value throws NullPointerException here with this message.
    return (GsaConfigFlags) Preconditions.checkNotNull(this.speechComponent.gsaConfigFlags(),
        "Cannot return null from a non-@Nullable component method");
  }
}
