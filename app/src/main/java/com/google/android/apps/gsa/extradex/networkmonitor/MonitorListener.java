/*
 * Callbacks PlatformMonitor makes while refreshing: a timestamped network type change, and a new
 * connectivity state.
 */
package com.google.android.apps.gsa.extradex.networkmonitor;

import com.google.android.apps.gsa.shared.io.ConnectivityInfo;

import java.util.Date;

interface MonitorListener {
  void onConnectivityChanged(Date date, NetworkType connectivityInfo);

  void onStateChanged(ConnectivityInfo connectivityInfo);
}
