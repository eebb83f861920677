/*
 * A Dagger factory that builds a new GeofenceHelper on every get(). It takes the Context from the
 * bootstrap provider and the fix provider and Phenotype settings from the other two providers.
 */
package com.google.android.apps.gsa.sidekick.main.notifications;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.google.android.apps.gsa.location.FixProvider;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;

public final class GeofenceHelperFactory
  implements Factory
{
  private final Provider bootstrapProvider;
  private final Provider fixProvider;
  private final Provider phenotypeSettingsProvider;
  
  @Override
  public final Object get()
  {
    // Each call resolves all three providers and casts their raw results, so a provider of the
    // wrong type fails here with ClassCastException.
    return new GeofenceHelper((Context)this.bootstrapProvider.get(), (FixProvider)this.fixProvider.get(), (PhenotypeSettings)this.phenotypeSettingsProvider.get());
  }
  
  public GeofenceHelperFactory(Provider bootstrapProvider, Provider fixProvider, Provider phenotypeSettingsProvider)
  {
    this.bootstrapProvider = bootstrapProvider;
    this.fixProvider = fixProvider;
    this.phenotypeSettingsProvider = phenotypeSettingsProvider;
  }
}
