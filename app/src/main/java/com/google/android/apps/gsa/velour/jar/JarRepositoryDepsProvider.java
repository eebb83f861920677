/*
 * Dagger factory that builds a JarRepositoryDeps by pulling each of its six dependencies from a
 * raw Provider and casting it to the expected type. Because the providers are untyped, a binding
 * of the wrong type fails with ClassCastException at get() rather than at compile time.
 */
package com.google.android.apps.gsa.velour.jar;

import android.content.Context;

import dagger.internal.Factory;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.velour.VelourManager;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;
import com.google.android.apps.gsa.velour.JarStore;
import javax.inject.Provider;

public final class JarRepositoryDepsProvider implements Factory {
  private final Provider jarStoreProvider;
  private final Provider jarConfigProvider;
  private final Provider contextProvider;
  private final Provider repositoryContextProvider;
  private final Provider componentLoaderProvider;
  private final Provider taskRunnerProvider;

  @Override
  public final Object get() {
    // Builds a new instance on every call, with no caching here, and calls each provider once per
    // get().
    return new JarRepositoryDeps((JarStore) jarStoreProvider.get(),
        (VelourManager) jarConfigProvider.get(), (Context) contextProvider.get(),
        (VelourReleaseState) repositoryContextProvider.get(),
        (FutureSource) componentLoaderProvider.get(),
        (BackgroundTaskScheduler) taskRunnerProvider.get());
  }

  /**
   * Takes the providers in the same order as the JarRepositoryDeps constructor parameters they
   * feed.
   */
  public JarRepositoryDepsProvider(Provider jarStoreProvider,
      Provider jarConfigProvider,
      Provider contextProvider,
      Provider repositoryContextProvider,
      Provider componentLoaderProvider,
      Provider taskRunnerProvider) {
    this.jarStoreProvider = jarStoreProvider;
    this.jarConfigProvider = jarConfigProvider;
    this.contextProvider = contextProvider;
    this.repositoryContextProvider = repositoryContextProvider;
    this.componentLoaderProvider = componentLoaderProvider;
    this.taskRunnerProvider = taskRunnerProvider;
  }
}
