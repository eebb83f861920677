/*
 * Implements NetworkMonitor by delegating to a monitor built asynchronously from an extra-dex
 * feature, with local fallbacks until that monitor is available. While flag 648 is on,
 * loadNetworkMonitor turns the ExtraDexRegistry feature future into a NetworkMonitor built from
 * the injected services, request engine, flags and preferences. Queries read that future through
 * FutureDescriber.getOrNull and fall back to ConnectivityInfo.UNKNOWN or the built-in snapshot,
 * while start, stop and setRttObserverRegistry run as callbacks on it. Flag changes load on enable
 * and stop on disable, and an RTT registry set before loading is parked in a field and handed over
 * on success.
 */
package com.google.android.apps.gsa.search.core.httpengine;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.google.android.apps.gsa.search.core.config.ConfigFlagsListener;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.io.ConnectionEventListener;
import com.google.android.apps.gsa.shared.io.ConnectivityInfo;
import com.google.android.apps.gsa.shared.io.ConnectivitySnapshot;
import com.google.android.apps.gsa.shared.io.HttpRequestData;
import com.google.android.apps.gsa.shared.io.NetworkMonitor;
import com.google.android.apps.gsa.shared.io.NetworkMonitorFactory;
import com.google.android.apps.gsa.shared.io.NetworkMonitorListener;
import com.google.android.apps.gsa.shared.io.RequestEngine;
import com.google.android.apps.gsa.shared.io.RttObserverRegistry;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.FutureDescriber;
import com.google.android.apps.gsa.shared.util.concurrent.FutureTransforms;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.common.base.Function;
import com.google.common.e.a.bd;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

public class MainDexNetworkMonitor implements ConfigFlagsListener, NetworkMonitor {
  final TaskRunnerNonUi taskRunner;
  final Context mContext;
  final RequestEngine requestEngine;
  private final ExtraDexRegistry extraDexRegistry;
  final SharedPreferences prefs;
  final GsaConfigFlags flags;
  final ConnectivityManager connectivityManager;
  final TelephonyManager telephonyManager;
  final WifiManager wifiManager;

  /**
   * Fallback snapshot used while no loaded monitor is available: connectivity comes straight from
   * the active NetworkInfo, and requests are passed directly to requestEngine.
   */
  private final ConnectivitySnapshot connectivitySnapshot = new ConnectivitySnapshot() {


    @Override
    public bd getSnapshotFuture() {
      return new bd();
    }

    @Override
    public boolean isConnected() {
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      // With no active network the result is false, and a network that is still connecting already
      // counts as connected.
      return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    @Override
    public ConnectionEventListener trackRequest(HttpRequestData data) {
      return requestEngine.execute(data);
    }
  };

  /**
   * Null until loadNetworkMonitor first runs; it is assigned only there, under the lock, so once
   * set the same future is reused for the object's lifetime.
   */
  private ListenableFuture networkMonitorFuture;
  RttObserverRegistry rttObserverRegistry;

  public MainDexNetworkMonitor(TaskRunnerNonUi taskRunner, Context mContext, RequestEngine requestEngine,
      ExtraDexRegistry extraDexRegistry, GsaConfigFlags flags, SharedPreferences prefs,
      ConnectivityManager connectivityManager, TelephonyManager telephonyManager,
      WifiManager wifiManager) {
    this.taskRunner = taskRunner;
    this.mContext = mContext;
    this.requestEngine = requestEngine;
    this.extraDexRegistry = extraDexRegistry;
    this.prefs = prefs;
    this.flags = flags;
    this.connectivityManager = connectivityManager;
    this.telephonyManager = telephonyManager;
    this.wifiManager = wifiManager;

    // Loading starts only if flag 648 is on at construction; registering the listener afterwards
    // lets later flag changes load or stop the monitor.
    if (flags.getBoolean(648)) {
      loadNetworkMonitor();
    }
    flags.addListener(this);
  }

  @Override
  public final ConnectivityInfo getConnectivityInfo() {
    // The future can exist while the flag is off, and then UNKNOWN is returned instead of the
    // loaded monitor's answer; a null from getOrNull also maps to UNKNOWN.
    if (flags.getBoolean(648) && networkMonitorFuture != null) {
      NetworkMonitor monitor =
          (NetworkMonitor) FutureDescriber.getOrNull(networkMonitorFuture, null);
      return monitor != null ? monitor.getConnectivityInfo() : ConnectivityInfo.UNKNOWN;
    }
    return ConnectivityInfo.UNKNOWN;
  }

  @Override
  public final void setRttObserverRegistry(RttObserverRegistry rttObserverRegistry) {
    // Once a load has been requested, the registry is applied by callback when the future
    // succeeds; otherwise it is stored for loadNetworkMonitor's success callback to pass on.
    if (flags.getBoolean(648) && networkMonitorFuture != null) {
      Futures.addCallback(networkMonitorFuture,
          new FutureCallback() {
            @Override
            public void onSuccess(Object monitor) {
              ((NetworkMonitor) monitor).setRttObserverRegistry(rttObserverRegistry);
            }

            @Override
            public void onFailure(Throwable thr) {
              Logger2.warn("NetworkMonitorMainDex", "Failed to setNetworkQualityProvider");
            }
          });
    } else {
      this.rttObserverRegistry = rttObserverRegistry;
    }
  }

  @Override
  public final void start(NetworkMonitorListener listener) {
    // Without flag 648 or a requested load, the listener is dropped and nothing is started.
    if (flags.getBoolean(648) && networkMonitorFuture != null) {
      Futures.addCallback(networkMonitorFuture,
          new FutureCallback() {
            @Override
            public void onSuccess(Object monitor) {
              ((NetworkMonitor) monitor).start(listener);
            }

            @Override
            public void onFailure(Throwable thr) {
              Logger2.warn("NetworkMonitorMainDex", "Failed to start");
            }
          });
    }
  }

  /**
   * The synchronized method and the null check ensure a single load even if the constructor and
   * onFlagsChanged both call this, and repeated enable notifications reuse the existing future.
   */
  private synchronized void loadNetworkMonitor() {
    if (networkMonitorFuture == null) {
      ListenableFuture networkMonitorModule =
          extraDexRegistry.getFeatureFuture(NetworkMonitorFactory.networkMonitorModule);
      networkMonitorFuture =
          FutureTransforms.transform(networkMonitorModule,
              new Function() {
                @Override
                public Object apply(Object obj) {
                  return ((NetworkMonitorFactory) obj).createNetworkMonitor(
                          taskRunner,
                          mContext,
                          connectivityManager,
                          telephonyManager,
                          wifiManager,
                          requestEngine,
                          flags,
                          prefs);
                }
              }, MoreExecutors.directExecutor());
      
      // Hand over a registry that was set before the monitor finished loading.
      Futures.addCallback(networkMonitorFuture,
          new FutureCallback() {
            @Override
            public void onSuccess(Object obj) {
              NetworkMonitor monitor = (NetworkMonitor) obj;
              // Example: setRttObserverRegistry(r) with flag 648 off stores r; when the flag turns
              // on and the load succeeds, r is passed to the monitor and the field is reset to
              // null so it is not applied again.
              if (rttObserverRegistry != null) {
                monitor.setRttObserverRegistry(rttObserverRegistry);
                rttObserverRegistry = null;
              }
            }

            @Override
            public void onFailure(Throwable thr) {
              Logger2.error(
                  "NetworkMonitorMainDex", thr, "Failed to load network monitor extradex", new Object[0]);
            }
          });
    }
  }

  @Override
  public final void stop() {
    // Unlike the other commands this does not check flag 648, because onFlagsChanged calls it
    // exactly when the flag is off; if no load was ever requested it does nothing.
    if (networkMonitorFuture != null) {
      Futures.addCallback(networkMonitorFuture,
          new FutureCallback() {
            @Override
            public void onSuccess(Object monitor) {
              ((NetworkMonitor) monitor).stop();
            }

            @Override
            public void onFailure(Throwable thr) {
              Logger2.warn("NetworkMonitorMainDex", "Failed to stop");
            }
          });
    }
  }

  @Override
  public final ConnectivitySnapshot getConnectivitySnapshot(ConnectivityInfo info) {
    // Same gating as getConnectivityInfo, falling back to the local snapshot whose isConnected
    // reads the active NetworkInfo.
    if (flags.getBoolean(648) && networkMonitorFuture != null) {
      NetworkMonitor monitor =
          (NetworkMonitor) FutureDescriber.getOrNull(networkMonitorFuture, null);
      return monitor != null ? monitor.getConnectivitySnapshot(info) : connectivitySnapshot;
    }
    return connectivitySnapshot;
  }

  @Override
  public final void onFlagsChanged(GsaConfigFlags flags, boolean changed) {
    // Reads the flags passed in and ignores changed. Re-enabling after a stop reuses the existing
    // future, so no new monitor is created and start is not called again here.
    if (flags.getBoolean(648)) {
      loadNetworkMonitor();
    } else {
      stop();
    }
  }

  @Override
  public void dump(Dumper dumper) {
    // Dumps the loaded monitor whenever one is available, regardless of flag 648; otherwise only a
    // title is written.
    if (networkMonitorFuture != null) {
      NetworkMonitor monitor =
          (NetworkMonitor) FutureDescriber.getOrNull(networkMonitorFuture, null);
      if (monitor != null) {
        dumper.dump(monitor);
        return;
      }
    }
    dumper.dumpTitle("NetworkMonitor dex has not loaded");
  }
}
