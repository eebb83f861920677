/*
 * Hands out a card factory on demand: each get() asks the wrapped provider for an
 * AppLauncherCardFactory, throws NullPointerException if it is null, and returns it as
 * CardFactoryBase.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.applauncher.AppLauncherCardFactory;
import com.google.android.apps.gsa.extradex.nowcards.module.CardFactoryBase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppLauncherProvider
  implements Factory
{
  private final Provider provider;

  public AppLauncherProvider(Provider provider)
  {
    this.provider = provider;
  }

  @Override
  public final Object get()
  {
    // A result that is not an AppLauncherCardFactory fails this cast with ClassCastException
    // before the null check runs.
    AppLauncherCardFactory appLauncherCardFactory = (AppLauncherCardFactory)provider.get();
    // The AppLauncherCardFactory is passed on with the null message, so callers see only the
    // CardFactoryBase type.
    return (CardFactoryBase)Preconditions.checkNotNull(appLauncherCardFactory, "Cannot return null from a non-@Nullable @Provides method");
  }
}
