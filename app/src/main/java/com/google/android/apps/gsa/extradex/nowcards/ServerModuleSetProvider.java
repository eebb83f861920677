/*
 * Puts the ServerModule read from the wrapped provider into an immutable single-element set, and
 * builds a fresh set on every get call without null-checking the element.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.servermodules.ServerModule;

import java.util.Collections;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServerModuleSetProvider
  implements Factory
{
  private final Provider provider;

  public ServerModuleSetProvider(Provider provider)
  {
    this.provider = provider;
  }

  @Override
  public final Object get()
  {
    return Collections.singleton((ServerModule)provider.get());
  }
}
