package com.google.android.apps.gsa.extradex.recognizer.session2;

import com.google.android.apps.gsa.speech.recognizer.RecognizerEnvironment;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the search URL helper, read from the builder's RecognizerEnvironment when the graph is built.
 */
final class RecognitionGraphProvider22 implements Factory {
  final RecognitionGraph outer;
  private final RecognizerEnvironment source;

  RecognitionGraphProvider22(RecognitionGraph outer, GraphBuilder builder) {
    this.outer = outer;
    this.source = builder.speechFactory;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNull(this.source.getGoogleIdentity(),
        "Cannot return null from a non-@Nullable component method");
  }
}
