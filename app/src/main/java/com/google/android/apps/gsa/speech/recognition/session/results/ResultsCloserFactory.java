package com.google.android.apps.gsa.speech.recognition.session.results;

import com.google.common.base.Optional;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the prompts of an on-device session's request. The on-device recognizer plays none,
 * so they are absent whatever the endpointing kind.
 */
public final class ResultsCloserFactory implements Factory {
  private final Provider streamProvider;

  public ResultsCloserFactory(Provider streamProvider) {
    this.streamProvider = streamProvider;
  }

  @Override
  public final Object get() {
    return (Optional) Preconditions.checkNotNull(Optional.absent(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
