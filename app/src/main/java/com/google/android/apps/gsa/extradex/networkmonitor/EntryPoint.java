/*
 * Serves as both factories. createNetworkMonitor wraps the platform connectivity, telephony and
 * Wi-Fi services in a PlatformMonitor and hands it to a NetworkMonitor. createWorker builds a
 * ConnectivityWorker from the component's connectivity state, stream factory and UI task runner.
 */
package com.google.android.apps.gsa.extradex.networkmonitor;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.WorkerFactory;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.shared.config.ConfigFlags;
import com.google.android.apps.gsa.shared.io.ConnectivityMonitor;
import com.google.android.apps.gsa.shared.io.NetworkMonitorFactory;
import com.google.android.apps.gsa.shared.io.TrackedRequestFactory;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;

/**
 * Builds the network monitoring pieces: a monitor around the platform connectivity services, and
 * the service worker that publishes connectivity info.
 */
public class EntryPoint implements WorkerFactory, NetworkMonitorFactory {

   /**
    * Each call makes a new PlatformMonitor and NetworkMonitor pair. The monitor attaches its
    * listener in its constructor, but it forwards changes to a caller only after start.
    */
   @Override
   public ConnectivityMonitor createNetworkMonitor(TaskRunnerNonUi taskRunner, Context context, ConnectivityManager connectivityManager, TelephonyManager telephonyManager, WifiManager wifiManager, TrackedRequestFactory requestFactory, ConfigFlags configFlags, SharedPreferences preferences) {
      // The four-argument NetworkMonitor constructor delegates to the one that adds a fresh
      // RttTracker.
      return new NetworkMonitor(taskRunner, new PlatformMonitor(context, connectivityManager, telephonyManager, wifiManager, configFlags, preferences), requestFactory, configFlags);
   }

   @Override
   public ServiceWorker createWorker(SearchServiceComponent component) {
      // The worker takes its monitor from the component's stream factory, not from
      // createNetworkMonitor.
      return new ConnectivityWorker(component.connectivityState(), component.streamFactory(), component.taskRunnerUi());
   }
}
