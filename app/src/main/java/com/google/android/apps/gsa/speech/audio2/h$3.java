package com.google.android.apps.gsa.speech.audio2;

import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.common.util.concurrent.ListenableFuture;

/** Hands out the future of the audio module's controller factory, loaded by the registry. */
final class h$3 implements FutureSource {
  private final ExtraDexRegistry registry;

  h$3(ExtraDexRegistry registry) {
    this.registry = registry;
  }

  @Override
  public ListenableFuture getFuture() {
    return this.registry.getFeatureFuture(AudioControllerFactory.audioControllerLoader);
  }
}
