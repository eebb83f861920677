/*
 * Creates a NetworkMonitor from the system connectivity, telephony and Wi-Fi services, a non-UI
 * task runner, config flags and shared preferences. networkMonitorModule holds a ClassKey created
 * by DynamicHostUtils under the name networkmonitor for this interface.
 */
package com.google.android.apps.gsa.shared.io;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.google.android.apps.gsa.shared.config.ConfigFlags;
import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.libraries.velour.dynloader.ClassKey;

public interface NetworkMonitorFactory {
  public static final ClassKey networkMonitorModule = DynamicHostUtils.createJarHandle(
      "networkmonitor", NetworkMonitorFactory.class);

  NetworkMonitor createNetworkMonitor(
      TaskRunnerNonUi taskRunner,
      Context context,
      ConnectivityManager connectivityManager,
      TelephonyManager telephonyManager,
      WifiManager wifiManager,
      TrackedRequestFactory webViewNavigationListener,
      ConfigFlags configFlags,
      SharedPreferences sharedPreferences);
}
