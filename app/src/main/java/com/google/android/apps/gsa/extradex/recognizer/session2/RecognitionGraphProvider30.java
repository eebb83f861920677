package com.google.android.apps.gsa.extradex.recognizer.session2;

import com.google.android.apps.gsa.speech.recognizer.RecognizerEnvironment;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the audio route config, read from the builder's RecognizerEnvironment when the graph is built.
 */
final class RecognitionGraphProvider30 implements Factory {
  final RecognitionGraph outer;
  private final RecognizerEnvironment source;

  RecognitionGraphProvider30(RecognitionGraph outer, GraphBuilder builder) {
    this.outer = outer;
    this.source = builder.speechFactory;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNull(this.source.getAudioSource(),
        "Cannot return null from a non-@Nullable component method");
  }
}
