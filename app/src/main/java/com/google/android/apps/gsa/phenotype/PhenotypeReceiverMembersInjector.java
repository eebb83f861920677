/*
 * Injects a PhenotypeBroadcastReceiver by storing the held Provider itself in its configProvider
 * field, so the receiver calls get() each time it needs the SharedPreferences. A null instance is
 * rejected with NullPointerException.
 */
package com.google.android.apps.gsa.phenotype;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Members injector for {@link PhenotypeBroadcastReceiver}
 */
public final class PhenotypeReceiverMembersInjector implements MembersInjector {
  private final Provider provider;

  public PhenotypeReceiverMembersInjector(Provider provider) {
    this.provider = provider;
  }

  @Override
  public final void injectMembers(Object instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((PhenotypeBroadcastReceiver) instance).configProvider = provider;
  }
}
