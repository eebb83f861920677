/*
 * Dagger factory that builds a LocationOracleCore for the overlay. It takes a context, task
 * executor, event logger and work-data connection from four providers and adds the overlay client
 * config. Each get call queries every provider again and constructs a new instance.
 */
package com.google.android.apps.gsa.search.shared.overlay;

import android.content.Context;

import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OverlayClientConfigProvider implements Factory {
  private final OverlayClientConfig config;
  private final Provider contextProvider;
  private final Provider taskRunnerProvider;
  private final Provider loggerProvider;
  private final Provider multiuserProvider;
  
  @Override
  public final Object get() {
    OverlayClientConfig config = this.config;
    // The providers are untyped, so each result is cast here; a provider bound to another type
    // fails with ClassCastException.
    Context context = (Context) contextProvider.get();
    TaskExecutor taskExecutor = (TaskExecutor) taskRunnerProvider.get();
    EventLogger2 eventLogger = (EventLogger2) loggerProvider.get();
    WorkDataConnection workDataConnection = (WorkDataConnection) multiuserProvider.get();
    // The same entry-point string is passed for both string parameters.
    return Preconditions.checkNotNull(new LocationOracleCore(
        context,
        "and/gsa/queryentry/assistant",
        "and/gsa/queryentry/assistant", 
        config.clientConfig, 
        taskExecutor,
        eventLogger,
        workDataConnection), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public OverlayClientConfigProvider(OverlayClientConfig config, Provider contextProvider,
      Provider taskRunnerProvider,
      Provider loggerProvider,
      Provider multiuserProvider) {
    this.config = config;
    this.contextProvider = contextProvider;
    this.taskRunnerProvider = taskRunnerProvider;
    this.loggerProvider = loggerProvider;
    this.multiuserProvider = multiuserProvider;
  }
}
