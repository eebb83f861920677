/*
 * Reacts to a change of signed-in account by setting the boolean preference
 * "pending_phenotype_config" to true, but only when PhenotypeConfigs.isBrightLaunchEnabled reports
 * that both the bright-launch resource and flag 1269 are on; otherwise an account switch leaves
 * the preferences untouched.
 */
package com.google.android.apps.gsa.phenotype;

import android.accounts.Account;

import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.search.core.google.gaia.ComponentsSource;

/**
 * Account listener which marks the phenotype config as pending upon account switch.
 */
public class PhenotypeAccountListener extends ComponentsSource {

  private final PhenotypeSettings config;
  private final ConfigProvider preferences;
  private final GsaConfigFlags flags;

  public PhenotypeAccountListener(
      GsaConfigFlags flags, PhenotypeSettings config, ConfigProvider preferences) {
    this.flags = flags;
    this.config = config;
    this.preferences = preferences;
  }

  @Override
  public final void onSignedInAccountChanged(Account account) {
    if (PhenotypeConfigs.isBrightLaunchEnabled(config, flags)) {
      String pendingPhenotypeConfig = "pending_phenotype_config";
      // apply() updates the in-memory preferences at once and writes to disk in the background, so
      // a later read in this process already sees true.
      preferences.getPreferences().edit().putBoolean(pendingPhenotypeConfig, true).apply();
    }
  }
}
