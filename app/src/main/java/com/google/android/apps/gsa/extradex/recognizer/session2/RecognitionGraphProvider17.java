package com.google.android.apps.gsa.extradex.recognizer.session2;

import com.google.android.apps.gsa.common.markers.Marker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the marker that the caller passed, which is the session's result listener, read from the builder's Marker when the graph is built.
 */
final class RecognitionGraphProvider17 implements Factory {
  final RecognitionGraph outer;
  private final Marker source;

  RecognitionGraphProvider17(RecognitionGraph outer, GraphBuilder builder) {
    this.outer = outer;
    this.source = builder.marker;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNull(this.source,
        "Cannot return null from a non-@Nullable component method");
  }
}
