package com.google.android.apps.gsa.extradex.networkmonitor;

import com.google.android.apps.gsa.shared.io.ConnectivityInfo;
import com.google.android.apps.gsa.shared.io.NetworkMonitorListener;

import java.util.Date;

class NetworkMonitor$2 implements MonitorListener {
   final NetworkMonitor monitor;

   NetworkMonitor$2(NetworkMonitor monitor) {
      this.monitor = monitor;
   }

   @Override
   public final void onStateChanged(ConnectivityInfo info) {
      // The RTT tracker is reset for the new info before the listener is told.
      monitor.rttTracker.reset(info);
      NetworkMonitorListener listener = (NetworkMonitorListener)monitor.listener.get();
      // With no listener set, the change only reaches the tracker.
      if (listener != null) {
         listener.onConnectivityInfoChanged(info);
      }

   }

   @Override
   public final void onConnectivityChanged(Date date, NetworkType networkType) {
      monitor.networkChanges.add(new NetworkChange(date, networkType));
   }
}
