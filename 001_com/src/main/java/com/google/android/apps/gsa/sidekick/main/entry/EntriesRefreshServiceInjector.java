package com.google.android.apps.gsa.sidekick.main.entry;

import a.b_2;
import d.a.a_2;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.sidekick.main.controller.NowCardsController2;

/**
 * Fills the three injected fields of an EntriesRefreshIntentService, asking each provider again on
 * every call.
 */
public final class EntriesRefreshServiceInjector implements b_2 {
  private final a_2 nowCardsControllerProvider;
  private final a_2 extraDexRegistryProvider;
  private final a_2 gsaConfigFlagsProvider;

  @Override
  public final void an(Object obj) {
    EntriesRefreshIntentService object = (EntriesRefreshIntentService) obj;
    // A null target is rejected before any field is set.
    if (object == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    object.nowCardsController = (NowCardsController2) nowCardsControllerProvider.get();

    object.extraDexRegistry = (ExtraDexRegistry) extraDexRegistryProvider.get();

    object.gsaConfigFlags = (GsaConfigFlags) gsaConfigFlagsProvider.get();
  }

  public EntriesRefreshServiceInjector(a_2 nowCardsController, a_2 extraDexRegistry, a_2 gsaConfigFlags)
  {

    this.nowCardsControllerProvider = nowCardsController;

    this.extraDexRegistryProvider = extraDexRegistry;

    this.gsaConfigFlagsProvider = gsaConfigFlags;
  }
}
