/*
 * Dagger factory that builds a new DefaultClientEligibility on every get() call, pulling one value
 * from each of its five providers and casting it to the type the constructor expects. Nothing is
 * cached here, so any reuse of one instance has to come from the providers or from the component
 * that wires this factory.
 */
package com.google.android.apps.gsa.speech.clientinfo;

import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.speech.preferences.SpeechPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClientEligibilityFactory
  implements Factory
{
  /**
   * Must yield the NowOptInSettings passed as the constructor's first argument; a provider of any
   * other type fails the cast in get() with ClassCastException.
   */
  private final Provider accountManagerProvider;
  private final Provider configProvider;
  private final Provider gaiaAccountProvider;
  private final Provider speechPreferencesProvider;
  private final Provider flagsProvider;

  public ClientEligibilityFactory(Provider accountManagerProvider, Provider configProvider, Provider gaiaAccountProvider, Provider speechPreferencesProvider, Provider flagsProvider)
  {
    this.accountManagerProvider = accountManagerProvider;
    this.configProvider = configProvider;
    this.gaiaAccountProvider = gaiaAccountProvider;
    this.speechPreferencesProvider = speechPreferencesProvider;
    this.flagsProvider = flagsProvider;
  }

  @Override
  public final Object get()
  {
    return new DefaultClientEligibility((NowOptInSettings)this.accountManagerProvider.get(), (AccountConfig)this.configProvider.get(), (AccountProvider)this.gaiaAccountProvider.get(), (SpeechPreferences)this.speechPreferencesProvider.get(), (GsaConfigFlags)this.flagsProvider.get());
  }
}
