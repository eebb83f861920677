package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.applauncher.AppLauncherEntry;

import java.util.Collections;

public final class AppLauncherSetProvider
  implements a.a.d_2
{
  private final d.a.a_2 provider;

  public AppLauncherSetProvider(d.a.a_2 provider)
  {
    this.provider = provider;
  }

  @Override
  public final Object get()
  {
    // Each call makes a new immutable one-element set; a null from the provider becomes a set
    // holding null.
    return Collections.singleton((AppLauncherEntry)provider.get());
  }
}
