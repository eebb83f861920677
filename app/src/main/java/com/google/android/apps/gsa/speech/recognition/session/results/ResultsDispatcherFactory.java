package com.google.android.apps.gsa.speech.recognition.session.results;

import com.google.android.apps.gsa.speech.results.RecognitionResultSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the result source that a session's results are dispatched from. The flags and the
 * runner are bound with it but not read.
 */
public final class ResultsDispatcherFactory implements Factory {
  private final Provider flagsProvider;
  private final Provider sourceProvider;
  private final Provider runnerProvider;

  public ResultsDispatcherFactory(Provider flagsProvider, Provider sourceProvider, Provider runnerProvider) {
    this.flagsProvider = flagsProvider;
    this.sourceProvider = sourceProvider;
    this.runnerProvider = runnerProvider;
  }

  @Override
  public final Object get() {
    return (RecognitionResultSource) Preconditions.checkNotNull(this.sourceProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
