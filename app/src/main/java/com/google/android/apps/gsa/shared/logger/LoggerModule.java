package com.google.android.apps.gsa.shared.logger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Binds the error reporter of a feature component. Every component reports to the app's one
 * reporter, so the task runner, content resolver and event logger it is given are not needed to
 * make one.
 */
public final class LoggerModule {
  private LoggerModule() {}

  public static Factory create(Provider taskRunnerProvider, Provider contentResolverProvider,
      Provider eventLoggerProvider) {
    return () -> Preconditions.checkNotNull(ErrorReporter.getInstance(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
