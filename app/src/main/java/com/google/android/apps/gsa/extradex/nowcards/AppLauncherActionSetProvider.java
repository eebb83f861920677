/*
 * Puts the AppLauncherAction obtained from the wrapped provider into an immutable one-element set,
 * and builds a fresh set each time get is called; the element is not null-checked.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.applauncher.AppLauncherAction;

import java.util.Collections;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppLauncherActionSetProvider
  implements Factory
{
  private final Provider provider;

  public AppLauncherActionSetProvider(Provider provider)
  {
    this.provider = provider;
  }

  @Override
  public final Object get()
  {
    return Collections.singleton((AppLauncherAction)provider.get());
  }
}
