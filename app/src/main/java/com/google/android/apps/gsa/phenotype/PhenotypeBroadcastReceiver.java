/*
 * On any broadcast it receives, sets the same pending_phenotype_config preference that
 * PhenotypeAccountListener sets, but with no flag check. The SharedPreferences come from
 * configProvider, which is filled through PhenotypeReceiverInjector on the first receipt.
 */
package com.google.android.apps.gsa.phenotype;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.apps.gsa.di.ComponentLocator;
import javax.inject.Provider;

/* Broadcast receiver which marks the phenotype config as pending. */
public class PhenotypeBroadcastReceiver extends BroadcastReceiver {
  Provider configProvider;

  @Override
  public void onReceive(Context context, Intent intent) {
    // A null provider means this instance has not been injected yet; inject assigns
    // configProvider, and the get() below depends on it.
    if (configProvider == null) {
      PhenotypeReceiverInjector injector =
          ComponentLocator.get(context.getApplicationContext(), PhenotypeReceiverInjector.class);
      injector.inject(this);
    }
    // Mark phenotype config as pending.
    String pendingConfigKey = "pending_phenotype_config";
    ((SharedPreferences) configProvider.get()).edit().putBoolean(pendingConfigKey, true).apply();
  }
}
