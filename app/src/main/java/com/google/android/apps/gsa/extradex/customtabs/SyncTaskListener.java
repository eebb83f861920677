/*
 * LaunchListener that ignores the contents of each result and makes its CustomTabsSyncTask save
 * the integration state every time a result arrives.
 */
package com.google.android.apps.gsa.extradex.customtabs;

import com.google.android.apps.gsa.shared.customtabs.LaunchListener;

class SyncTaskListener implements LaunchListener {

  final CustomTabsSyncTask owner;

  SyncTaskListener(CustomTabsSyncTask owner) {
    this.owner = owner;
  }

  @Override
  public final void onResult(boolean cctSupported, boolean prefetchSupported,
      boolean connected, String serviceProviderPackage, Integer callbackApiVersion) {
    owner.save();
  }
}
