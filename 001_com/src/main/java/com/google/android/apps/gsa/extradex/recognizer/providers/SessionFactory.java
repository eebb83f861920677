package com.google.android.apps.gsa.extradex.recognizer.providers;

/**
 * Holds no cache of its own. Every get() goes through the memo of the shared SessionState, using
 * the component and monitor factories it was built with.
 */
public final class SessionFactory
  implements a.a.d_2
{
  private final SessionState sessionState;
  private final d.a.a_2 selfProvider;
  private final d.a.a_2 monitorFactoriesProvider;

  @Override
  public final Object get()
  {
    SessionState sessionState = this.sessionState;
    d.a.a_2 selfProvider = this.selfProvider;
    d.a.a_2 monitorFactoriesProvider = this.monitorFactoriesProvider;
    // The result must cast to a.b.b.c_2, or get() throws ClassCastException.
    return (a.b.b.c_2)a.a.k_2.b(sessionState.factoryMemo.c(selfProvider, monitorFactoriesProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  public SessionFactory(SessionState sessionState, d.a.a_2 selfProvider, d.a.a_2 monitorFactoriesProvider)
  {
    this.sessionState = sessionState;
    this.selfProvider = selfProvider;
    this.monitorFactoriesProvider = monitorFactoriesProvider;
  }
}
