/*
 * Dagger factory that constructs a new DeviceInfoImpl on each get() call from five providers: an
 * Integer SDK level, an Android Context, a Supplier for the language, PhenotypeSettings and
 * AccountConfig.
 */
package com.google.android.apps.gsa.speech.clientinfo;

import android.content.Context;

import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.common.base.Supplier;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeviceInfoFactory
  implements Factory
{
  private final Provider sdkVersionProvider;
  private final Provider contextProvider;
  private final Provider languageProvider;
  private final Provider settingsProvider;
  private final Provider configProvider;

  public DeviceInfoFactory(Provider sdkVersionProvider, Provider contextProvider, Provider languageProvider, Provider settingsProvider, Provider configProvider)
  {
    this.sdkVersionProvider = sdkVersionProvider;
    this.contextProvider = contextProvider;
    this.languageProvider = languageProvider;
    this.settingsProvider = settingsProvider;
    this.configProvider = configProvider;
  }

  @Override
  public final Object get()
  {
    // The SDK provider must give a non-null Integer, because the DeviceInfoImpl constructor
    // unboxes it and would throw NullPointerException.
    return new DeviceInfoImpl((Integer)this.sdkVersionProvider.get(), (Context)this.contextProvider.get(), (Supplier)this.languageProvider.get(), (PhenotypeSettings)this.settingsProvider.get(), (AccountConfig)this.configProvider.get());
  }
}
