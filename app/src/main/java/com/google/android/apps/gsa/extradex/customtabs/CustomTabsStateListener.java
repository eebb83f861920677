/*
 * LaunchListener that copies the connection flag and callback API version from each integration
 * result into CustomTabsState. Each field is written, and notifyChanged called, only when its
 * value differs, so one result can raise zero, one or two notifications.
 */
package com.google.android.apps.gsa.extradex.customtabs;

import com.google.android.apps.gsa.search.core.state.CustomTabsState;
import com.google.android.apps.gsa.shared.customtabs.LaunchListener;
import com.google.common.base.Objects;

class CustomTabsStateListener implements LaunchListener {

  final CustomTabsWorker owner;

  CustomTabsStateListener(CustomTabsWorker owner) {
    this.owner = owner;
  }

  @Override
  public final void onResult(boolean cctSupported, boolean prefetchSupported,
      boolean connected, String serviceProviderPackage, Integer callbackApiVersion) {
    CustomTabsState state = owner.customTabsState;
    boolean hasConnectedSession = connected;

    if (state.hasConnectedSession != hasConnectedSession) {
      state.hasConnectedSession = hasConnectedSession;
      state.notifyChanged();
    }
    CustomTabsState state1 = owner.customTabsState;
    Integer apiVersion = callbackApiVersion;
    // Objects.equal treats two nulls as equal and tolerates a null on either side.
    if (!Objects.equal(state1.privateApiVersion, apiVersion)) {
      state1.privateApiVersion = apiVersion;
      state1.notifyChanged();
    }
  }
}
