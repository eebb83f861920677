/*
 * Fills an EntriesRefreshIntentService after it has been created. injectMembers writes the
 * service's controller, extra-dex registry and flag fields directly, so those fields must be
 * visible within this package.
 */
package com.google.android.apps.gsa.sidekick.main.entry;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.sidekick.main.cards.NowCardsController2;

/**
 * Fills the three injected fields of an EntriesRefreshIntentService, asking each provider again on
 * every call.
 */
public final class EntriesRefreshServiceInjector implements MembersInjector {
  private final Provider nowCardsControllerProvider;
  private final Provider extraDexRegistryProvider;
  private final Provider gsaConfigFlagsProvider;

  @Override
  public final void injectMembers(Object obj) {
    // The cast comes before the null check. A null passes the cast and reaches the check, while an
    // object of another class fails here with ClassCastException.
    EntriesRefreshIntentService object = (EntriesRefreshIntentService) obj;
    // A null target is rejected before any field is set.
    if (object == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    // Fields are set in this order, so if a provider throws, the fields after it keep whatever
    // they held before.
    object.nowCardsController = (NowCardsController2) nowCardsControllerProvider.get();

    object.extraDexRegistry = (ExtraDexRegistry) extraDexRegistryProvider.get();

    object.gsaConfigFlags = (GsaConfigFlags) gsaConfigFlagsProvider.get();
  }

  public EntriesRefreshServiceInjector(Provider nowCardsController, Provider extraDexRegistry, Provider gsaConfigFlags)
  {

    this.nowCardsControllerProvider = nowCardsController;

    this.extraDexRegistryProvider = extraDexRegistry;

    this.gsaConfigFlagsProvider = gsaConfigFlags;
  }
}
