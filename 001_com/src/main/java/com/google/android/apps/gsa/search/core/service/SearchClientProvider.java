package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.NowOptInSettings;

/**
 * Returns the settings instance stored in the holder instead of building one, so callers share the
 * holder's object.
 */
public final class SearchClientProvider implements a.a.d_2 {
   private final d.a.a_2 accountHolder;

   public SearchClientProvider(d.a.a_2 accountHolder) {
      this.accountHolder = accountHolder;
   }

   @Override
   public final Object get() {
      GaiaAccountHolder holder = (GaiaAccountHolder)this.accountHolder.get();
      NowOptInSettings settings = holder.nowOptInSettings;
      return (NowOptInSettings)a.a.k_2.b(settings, "Cannot return null from a non-@Nullable @Provides method");
   }
}
