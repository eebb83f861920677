/*
 * Holds, in final fields, the jar store, Velour manager, Android context, release state, component
 * loader source and background task scheduler. A JarRepositoryDeps is built from these by
 * JarRepositoryDepsProvider.
 */
package com.google.android.apps.gsa.velour.jar;

import android.content.Context;

import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.velour.VelourManager;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;
import com.google.android.apps.gsa.velour.JarStore;

public class JarRepositoryDeps {
  public final JarStore jarStore;
  private final FutureSource componentLoader;
  public final VelourReleaseState repositoryContext;
  public final Context mContext;
  private final BackgroundTaskScheduler taskRunner;
  public final VelourManager jarConfig;

  /**
   * The parameter order differs from the field order; JarRepositoryDepsProvider passes arguments
   * in this constructor order.
   */
  public JarRepositoryDeps(JarStore jarStore, VelourManager jarConfig,
      Context context, VelourReleaseState velourReleaseState, FutureSource componentLoader,
      BackgroundTaskScheduler taskRunner) {
    this.jarStore = jarStore;
    this.jarConfig = jarConfig;
    this.mContext = context;
    this.repositoryContext = velourReleaseState;
    this.componentLoader = componentLoader;
    this.taskRunner = taskRunner;
  }
}
