/*
 * Dagger factory that reads the NowOptInSettings field off the resolved GaiaAccountHolder and
 * returns it, throwing NullPointerException if that field is null.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.NowOptInSettings;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SearchClientProvider implements Factory {
   private final Provider accountHolder;

   public SearchClientProvider(Provider accountHolder) {
      this.accountHolder = accountHolder;
   }

   @Override
   public final Object get() {
      GaiaAccountHolder holder = (GaiaAccountHolder)this.accountHolder.get();
      // A direct field read, so the value is whatever the holder held when get() was called.
      NowOptInSettings settings = holder.nowOptInSettings;
      return Preconditions.checkNotNull(settings, "Cannot return null from a non-@Nullable @Provides method");
   }
}
