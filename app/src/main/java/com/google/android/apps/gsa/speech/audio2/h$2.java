package com.google.android.apps.gsa.speech.audio2;

import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.common.util.concurrent.ListenableFuture;

import dagger.Lazy;

/** Hands out the audio controller's future, made on first use and kept. */
final class h$2 implements FutureSource {
  private final Lazy source;

  h$2(Lazy source) {
    this.source = source;
  }

  @Override
  public ListenableFuture getFuture() {
    return (ListenableFuture) this.source.get();
  }
}
