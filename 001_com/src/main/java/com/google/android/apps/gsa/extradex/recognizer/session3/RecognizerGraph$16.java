package com.google.android.apps.gsa.extradex.recognizer.session3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.apps.gsa.speech.recognizer.RecognizerEnvironment;

/**
 * Returns getErrorReporter() typed as AudioPreferences. speechClientFactory is captured at
 * construction.
 */
class RecognizerGraph$16 implements Factory {
  final RecognizerGraph outer;
  final RecognizerGraphBuilder component;
  private final RecognizerEnvironment speechComponent;

  RecognizerGraph$16(RecognizerGraph graph, RecognizerGraphBuilder component) {
    this.outer = graph;
    this.component = component;
    this.speechComponent = component.speechClientFactory;
  }

  @Override
  public final Object get() {
    // A null result throws NullPointerException. A result of another type throws
    // ClassCastException.
    return (AudioPreferences) Preconditions.checkNotNull(this.speechComponent.getErrorReporter(),
        "Cannot return null from a non-@Nullable component method");
  }
}
