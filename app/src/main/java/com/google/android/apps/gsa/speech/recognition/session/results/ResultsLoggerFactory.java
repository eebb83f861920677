package com.google.android.apps.gsa.speech.recognition.session.results;

import com.google.common.base.Optional;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the dictation context of an on-device session's request. The on-device recognizer
 * takes none, so it is absent whatever the endpointing kind.
 */
public final class ResultsLoggerFactory implements Factory {
  private final Provider streamProvider;
  private final Provider settingsProvider;

  public ResultsLoggerFactory(Provider streamProvider, Provider settingsProvider) {
    this.streamProvider = streamProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public final Object get() {
    return (Optional) Preconditions.checkNotNull(Optional.absent(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
