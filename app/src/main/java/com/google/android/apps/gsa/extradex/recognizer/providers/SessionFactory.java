/*
 * Dagger factory that supplies the production component monitor by asking the MonitorCache in a
 * SessionState, passing the component provider and monitor factory set it was built with. The
 * factory caches nothing itself; memoizing the monitor is left to MonitorCache, so producers built
 * over one SessionState receive the same monitor.
 */
package com.google.android.apps.gsa.extradex.recognizer.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import dagger.producers.monitoring.ProductionComponentMonitor;

public final class SessionFactory
  implements Factory
{
  private final SessionState sessionState;
  private final Provider selfProvider;
  private final Provider monitorFactoriesProvider;

  @Override
  public final Object get()
  {
    SessionState sessionState = this.sessionState;
    Provider selfProvider = this.selfProvider;
    Provider monitorFactoriesProvider = this.monitorFactoriesProvider;
    // The result must cast to ProductionComponentMonitor, or get() throws ClassCastException.
    return Preconditions.checkNotNull(sessionState.factoryMemo.monitor(selfProvider, monitorFactoriesProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  public SessionFactory(SessionState sessionState, Provider selfProvider, Provider monitorFactoriesProvider)
  {
    this.sessionState = sessionState;
    this.selfProvider = selfProvider;
    this.monitorFactoriesProvider = monitorFactoriesProvider;
  }
}
