package com.google.android.apps.gsa.phenotype;

import a.b_2;

/**
 * Members injector for {@link PhenotypeBroadcastReceiver}
 */
public final class PhenotypeReceiverMembersInjector implements b_2 {
  private final d.a.a_2 provider;

  public PhenotypeReceiverMembersInjector(d.a.a_2 provider) {
    this.provider = provider;
  }

  /**
   * The provider itself is stored, not its value, so the receiver calls get() on every broadcast.
   */
  @Override
  public final void an(Object instance) {
    // A null instance fails here, before the cast.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((PhenotypeBroadcastReceiver) instance).configProvider = provider;
  }
}
