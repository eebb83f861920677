/*
 * Dagger factory that builds a new WorkDataConnection on each get. It pulls the context, task
 * runner and config from its three providers and casts them to the constructor's types. The
 * providers are raw, so a wrong binding fails with ClassCastException only when get runs.
 */
package com.google.android.apps.gsa.search.shared.multiuser;

import android.content.Context;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class WorkDataConnectionFactory implements Factory {
  private final Provider contextProvider;

  private final Provider taskRunnerProvider;

  private final Provider settingsProvider;

  @Override
  public final Object get() {
    return new WorkDataConnection(
        (Context) this.contextProvider.get(), (TaskRunnerNonUi) this.taskRunnerProvider.get(), 
        (com.google.android.apps.gsa.shared.util.config.GsaConfig) this.settingsProvider.get());
  }

  public WorkDataConnectionFactory(Provider contextProvider,
      Provider taskRunnerProvider, Provider settingsProvider) {
    this.contextProvider = contextProvider;
    this.taskRunnerProvider = taskRunnerProvider;
    this.settingsProvider = settingsProvider;
  }
}
