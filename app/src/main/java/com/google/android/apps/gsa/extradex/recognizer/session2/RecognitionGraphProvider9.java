/*
 * On each get(), returns the environment's gsaConfigFlags(), checked for null.
 */
package com.google.android.apps.gsa.extradex.recognizer.session2;

import com.google.android.apps.gsa.speech.recognizer.RecognizerEnvironment;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the config flags, read from the builder's RecognizerEnvironment when the graph is built.
 */
final class RecognitionGraphProvider9 implements Factory {
  final RecognitionGraph outer;
  private final RecognizerEnvironment source;

  RecognitionGraphProvider9(RecognitionGraph outer, GraphBuilder builder) {
    this.outer = outer;
    // The environment is fixed at construction, but the flags object is fetched on every call.
    this.source = builder.speechFactory;
  }

  @Override
  public final Object get() {
    // Repeated calls return one flags object only if gsaConfigFlags() does, and a null result
    // throws a NullPointerException.
    return Preconditions.checkNotNull(this.source.gsaConfigFlags(),
        "Cannot return null from a non-@Nullable component method");
  }
}
