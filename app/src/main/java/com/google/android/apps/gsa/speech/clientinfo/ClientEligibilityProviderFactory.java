/*
 * Dagger provides-method factory that fetches a DefaultClientEligibility from its delegate and
 * hands it out as a ClientEligibility.
 */
package com.google.android.apps.gsa.speech.clientinfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ClientEligibilityProviderFactory
  implements Factory
{
  private final Provider delegateProvider;

  public ClientEligibilityProviderFactory(Provider delegateProvider)
  {
    this.delegateProvider = delegateProvider;
  }

  @Override
  public final Object get()
  {
    // A null from the delegate throws NullPointerException with this message instead of reaching
    // the injected code.
    return (ClientEligibility)Preconditions.checkNotNull((DefaultClientEligibility)this.delegateProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
