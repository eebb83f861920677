/*
 * Supplies the current account name wrapped in a Guava Optional, as a dependency-injection factory
 * that asks the AccountProvider again on every get call.
 */
package com.google.android.apps.gsa.speech.engine.callback;

import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.common.base.Optional;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountIdProvider implements Factory {
   private final Provider<AccountProvider> accountProvider;

   @Override
   public final Object get() {
      // A null account name becomes Optional.absent() rather than null, so the not-null check does
      // not fire for a signed-out state.
      return (Optional)Preconditions.checkNotNull(Optional.fromNullable(this.accountProvider.get().getAccountName()), "Cannot return null from a non-@Nullable @Provides method");
   }

   public AccountIdProvider(Provider accountProvider) {
      this.accountProvider = accountProvider;
   }
}
