/*
 * A network type paired with the time PlatformMonitor reported it, kept in NetworkMonitor's change
 * history.
 */
package com.google.android.apps.gsa.extradex.networkmonitor;

import java.util.Date;

class NetworkChange {
  final Date timestamp;
  final NetworkType info;

  NetworkChange(Date timestamp, NetworkType connectivityInfo) {
    this.timestamp = timestamp;
    this.info = connectivityInfo;
  }
}
