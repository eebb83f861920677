/*
 * Dagger provides-method factory that obtains a DeviceInfoImpl from its delegate, rejects null
 * with NullPointerException, and returns it typed as DeviceInfo.
 */
package com.google.android.apps.gsa.speech.clientinfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DeviceInfoProviderFactory
  implements Factory
{
  private final Provider delegateProvider;

  public DeviceInfoProviderFactory(Provider delegateProvider)
  {
    this.delegateProvider = delegateProvider;
  }

  @Override
  public final Object get()
  {
    return (DeviceInfo)Preconditions.checkNotNull((DeviceInfoImpl)this.delegateProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
