package com.google.android.apps.gsa.search.shared.multiuser;

import android.content.Context;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;

/**
 * Each get() builds a new WorkDataConnection, fetching all three dependencies from their providers
 * at that moment.
 */
public final class WorkDataConnectionFactory implements a.a.d_2 {
  private final d.a.a_2 contextProvider;

  private final d.a.a_2 taskRunnerProvider;

  private final d.a.a_2 settingsProvider;

  @Override
  public final Object get() {
    // Provider results are cast unchecked, so a wrong type fails here with ClassCastException.
    return new WorkDataConnection(
        (Context) this.contextProvider.get(), (TaskRunnerNonUi) this.taskRunnerProvider.get(), 
        (com.google.android.apps.gsa.shared.util.config.GsaConfig) this.settingsProvider.get());
  }

  public WorkDataConnectionFactory(d.a.a_2 contextProvider,
      d.a.a_2 taskRunnerProvider, d.a.a_2 settingsProvider) {
    this.contextProvider = contextProvider;
    this.taskRunnerProvider = taskRunnerProvider;
    this.settingsProvider = settingsProvider;
  }
}
