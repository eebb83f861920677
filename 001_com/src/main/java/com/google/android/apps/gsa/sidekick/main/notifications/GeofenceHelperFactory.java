package com.google.android.apps.gsa.sidekick.main.notifications;

import android.content.Context;

import a.a.d_2;
import d.a.a_2;

import com.google.android.apps.gsa.location.FixProvider;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;

public final class GeofenceHelperFactory
  implements d_2
{
  private final a_2 bootstrapProvider;
  private final a_2 fixProvider;
  private final a_2 phenotypeSettingsProvider;
  
  /**
   * Each call builds a new helper, and so a new GeofenceManager.
   */
  @Override
  public final Object get()
  {
    // Providers are cast in constructor order to Context, FixProvider and PhenotypeSettings. A
    // mismatched binding throws ClassCastException.
    return new GeofenceHelper((Context)this.bootstrapProvider.get(), (FixProvider)this.fixProvider.get(), (PhenotypeSettings)this.phenotypeSettingsProvider.get());
  }
  
  public GeofenceHelperFactory(a_2 paramProvider1, a_2 paramProvider2, a_2 paramProvider3)
  {
    this.bootstrapProvider = paramProvider1;
    this.fixProvider = paramProvider2;
    this.phenotypeSettingsProvider = paramProvider3;
  }
}
