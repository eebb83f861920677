package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.applauncher.AppLauncherAction;

import java.util.Collections;

public final class AppLauncherActionSetProvider
  implements a.a.d_2
{
  private final d.a.a_2 provider;

  public AppLauncherActionSetProvider(d.a.a_2 provider)
  {
    this.provider = provider;
  }

  @Override
  public final Object get()
  {
    // Each call makes a new immutable set holding exactly one action; a null from the provider is
    // kept as its element.
    return Collections.singleton((AppLauncherAction)provider.get());
  }
}
