package com.google.android.apps.gsa.extradex.networkmonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Every connectivity broadcast triggers a full refresh, and refresh sends nothing when no value
 * changed.
 */
class PlatformMonitor$1 extends BroadcastReceiver {
  final PlatformMonitor monitor;

  PlatformMonitor$1(PlatformMonitor platformMonitor) {
    this.monitor = platformMonitor;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    this.monitor.refresh();
  }
}
