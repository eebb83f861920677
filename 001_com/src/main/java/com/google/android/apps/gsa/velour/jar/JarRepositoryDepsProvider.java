package com.google.android.apps.gsa.velour.jar;

import android.content.Context;

import a.a.d_2;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.velour.VelourManager;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;
import com.google.android.apps.gsa.velour.JarStore;
import d.a.a_2;

/**
 * Nothing is cached. Every get() builds a new JarRepositoryDeps from the current provider values.
 */
public final class JarRepositoryDepsProvider implements d_2 {
  private final a_2 jarStoreProvider;
  private final a_2 jarConfigProvider;
  private final a_2 contextProvider;
  private final a_2 repositoryContextProvider;
  private final a_2 componentLoaderProvider;
  private final a_2 taskRunnerProvider;

  @Override
  public final Object get() {
    // Each provider's value is cast to the type of its constructor slot. A provider bound to a
    // different type fails here with ClassCastException.
    return new JarRepositoryDeps((JarStore) jarStoreProvider.get(),
        (VelourManager) jarConfigProvider.get(), (Context) contextProvider.get(),
        (VelourReleaseState) repositoryContextProvider.get(),
        (FutureSource) componentLoaderProvider.get(),
        (BackgroundTaskScheduler) taskRunnerProvider.get());
  }

  public JarRepositoryDepsProvider(a_2 jarStoreProvider,
      a_2 jarConfigProvider,
      a_2 contextProvider,
      a_2 repositoryContextProvider,
      a_2 componentLoaderProvider,
      a_2 taskRunnerProvider) {
    this.jarStoreProvider = jarStoreProvider;
    this.jarConfigProvider = jarConfigProvider;
    this.contextProvider = contextProvider;
    this.repositoryContextProvider = repositoryContextProvider;
    this.componentLoaderProvider = componentLoaderProvider;
    this.taskRunnerProvider = taskRunnerProvider;
  }
}
