package com.google.android.apps.gsa.extradex.cardsync;

import android.content.Context;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;

/**
 * Each get() creates a new loader and reads both providers at that time.
 */
public final class ConsumerSetLoaderFactory implements a.a.d_2 {
  private final d.a.a_2 contextProvider;
  private final d.a.a_2 taskRunnerProvider;

  @Override
  public final Object get() {
    ConsumerSetLoader consumerSetLoader = new ConsumerSetLoader((Context) contextProvider.get(), (TaskRunnerNonUi)taskRunnerProvider.get());
    return consumerSetLoader;
  }

  public ConsumerSetLoaderFactory(d.a.a_2 contextProvider, d.a.a_2 taskRunnerProvider) {
    this.contextProvider = contextProvider;
    this.taskRunnerProvider = taskRunnerProvider;
  }
}
