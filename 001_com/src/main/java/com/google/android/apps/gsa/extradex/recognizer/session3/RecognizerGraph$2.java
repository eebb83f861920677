package com.google.android.apps.gsa.extradex.recognizer.session3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.android.apps.gsa.speech.audio.route.AudioRouteConfig;
import com.google.android.apps.gsa.speech.recognizer.RecognizerEnvironment;

/**
 * Returns getAudioSource() typed as AudioRouteConfig. speechClientFactory is captured at
 * construction.
 */
class RecognizerGraph$2 implements Factory {
  final RecognizerGraph outer;
  final RecognizerGraphBuilder component;
  private final RecognizerEnvironment speechComponent;

  RecognizerGraph$2(RecognizerGraph graph, RecognizerGraphBuilder component) {
    this.outer = graph;
    this.component = component;
    this.speechComponent = component.speechClientFactory;
  }

  @Override
  public final Object get() {
    // A null result throws NullPointerException. A result of another type throws
    // ClassCastException.
    return (AudioRouteConfig) Preconditions.checkNotNull(this.speechComponent.getAudioSource(),
        "Cannot return null from a non-@Nullable component method");
  }
}
