package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.applauncher.AppLauncherCardFactory;
import com.google.android.apps.gsa.extradex.nowcards.module.CardFactoryBase;

public final class AppLauncherProvider
  implements a.a.d_2
{
  private final d.a.a_2 provider;

  public AppLauncherProvider(d.a.a_2 provider)
  {
    this.provider = provider;
  }

  @Override
  public final Object get()
  {
    AppLauncherCardFactory appLauncherCardFactory = (AppLauncherCardFactory)provider.get();
    // The AppLauncherCardFactory is passed on with the null message, so callers see only the
    // CardFactoryBase type.
    return (CardFactoryBase)a.a.k_2.b(appLauncherCardFactory, "Cannot return null from a non-@Nullable @Provides method");
  }
}
