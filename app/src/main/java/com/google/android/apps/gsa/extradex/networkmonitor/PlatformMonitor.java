/*
 * Derives the device's connectivity from the platform managers and reports changes to one
 * MonitorListener. refresh builds a NetworkType naming the active network, keyed for Wi-Fi by SSID
 * and BSSID and for mobile by the registered cell, and a ConnectivityInfo combining connection,
 * airplane, metered, data saver and state fields; each is stored and announced only when it
 * differs from the stored one. While started, a broadcast receiver triggers refresh; while
 * stopped, getState refreshes on demand. Every entry point holds this object's lock, and listener
 * callbacks run under it.
 */
package com.google.android.apps.gsa.extradex.networkmonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

import com.google.android.apps.gsa.shared.config.ConfigFlags;
import com.google.android.apps.gsa.shared.io.ConnectivityInfo;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.util.permissions.PermissionUtils;

import java.util.Arrays;
import java.util.Date;

public class PlatformMonitor implements Dumpable {
  /**
   * Calls refresh on every connectivity broadcast; registered only between start and stop.
   */
  private final BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
  private final ConnectivityManager connectivityManager;
  private final TelephonyManager telephonyManager;
  private final WifiManager wifiManager;
  private final ConfigFlags configFlags;
  private final SharedPreferences preferences;
  /**
   * Null until setListener is called; every callback site checks for null.
   */
  private MonitorListener listener;
  /**
   * Last computed state; starts as UNKNOWN so the first differing refresh replaces it.
   */
  private ConnectivityInfo state = ConnectivityInfo.UNKNOWN;
  /**
   * Last computed network type, compared by equals to decide whether to log a change.
   */
  private NetworkType connectivityInfo = NetworkType.UNKNOWN;
  private final Context mContext;
  private boolean mStarted;

  PlatformMonitor(Context context, ConnectivityManager connectivityManager, TelephonyManager telephonyManager, WifiManager wifiManager, ConfigFlags configFlags, SharedPreferences sharedPreferences) {
    this.mContext = context;
    this.connectivityManager = connectivityManager;
    this.telephonyManager = telephonyManager;
    this.wifiManager = wifiManager;
    this.configFlags = configFlags;
    this.preferences = sharedPreferences;
  }

  final synchronized void setListener(MonitorListener listener) {
    this.listener = listener;
  }

  final synchronized void start() {
    if (!this.mStarted) {
      this.mStarted = true;
      // The explicit refresh fills state at once rather than waiting for a broadcast; mStarted is
      // already true, so a changed state is announced.
      this.mContext.registerReceiver(this.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
      refresh();
    }
  }

  final synchronized void stop() {
    if (this.mStarted) {
      // Unregistering only when started avoids the IllegalArgumentException thrown for a receiver
      // that is not registered.
      this.mStarted = false;
      this.mContext.unregisterReceiver(this.connectivityReceiver);
    }
  }

  final synchronized ConnectivityInfo getState() {
    // With no receiver keeping state current, each call recomputes it first; changes found this
    // way are not announced to onStateChanged.
    if (!this.mStarted) {
      refresh();
    }
    return this.state;
  }

  final synchronized void refresh() {
    NetworkInfo activeNetworkInfo = this.connectivityManager.getActiveNetworkInfo();
    Context context = this.mContext;
    TelephonyManager telephonyManager = this.telephonyManager;
    WifiManager wifiManager = this.wifiManager;
    NetworkType newValue;
    // The labelled block lets the missing-permission case leave early with its own key, skipping
    // the identity checks below.
    computeType: {
      if (activeNetworkInfo == null) {
        newValue = NetworkType.NONE;
      } else if (activeNetworkInfo.getType() == 1) {
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        if (connectionInfo == null) {
          newValue = new NetworkType(activeNetworkInfo.getType(), NetworkType.unknownKey);
        } else {
          String ssid = connectionInfo.getSSID();
          // No SSID, or the platform placeholder for an unknown one, cannot identify the network.
          if (ssid == null || "<unknown ssid>".equals(ssid)) {
            newValue = new NetworkType(activeNetworkInfo.getType(), NetworkType.unknownKey);
          } else {
            String bssid = connectionInfo.getBSSID();
            if (bssid == null) {
              newValue = new NetworkType(activeNetworkInfo.getType(), NetworkType.unknownKey);
            } else {
              // Arrays.hashCode gives 31*(31+ssid.hashCode())+bssid.hashCode(), so a change of
              // BSSID alone changes the key.
              newValue = new NetworkType(activeNetworkInfo.getType(), Integer.valueOf(Arrays.hashCode(new Object[] {ssid, bssid})));
            }
          }
        }
      } else if (activeNetworkInfo.getType() == 0) {
        // Type 0 is ConnectivityManager.TYPE_MOBILE; getAllCellInfo needs API 17, so older devices
        // get the unknown key.
        if (Build.VERSION.SDK_INT < 17) {
          newValue = new NetworkType(activeNetworkInfo.getType(), NetworkType.unknownKey);
        } else {
          // Before API 23 the cell is keyed by a hash of its identity fields, afterwards by the identity itself.
          Object cellIdentity;
          if (Build.VERSION.SDK_INT < 23) {
            // A null result, from zero or several registered cells, matches no instanceof test and
            // ends with the unknown key.
            CellInfo registeredCellInfo = CellInfoUtils.getRegisteredCellInfo(telephonyManager);
            if (registeredCellInfo instanceof CellInfoCdma) {
              CellIdentityCdma cdmaIdentity = ((CellInfoCdma) registeredCellInfo).getCellIdentity();
              cellIdentity = Integer.valueOf(Arrays.hashCode(new Object[] {Integer.valueOf(cdmaIdentity.getBasestationId()), Integer.valueOf(cdmaIdentity.getLatitude()), Integer.valueOf(cdmaIdentity.getLongitude()), Integer.valueOf(cdmaIdentity.getNetworkId()), Integer.valueOf(cdmaIdentity.getSystemId())}));
            } else if (registeredCellInfo instanceof CellInfoGsm) {
              CellIdentityGsm gsmIdentity = ((CellInfoGsm) registeredCellInfo).getCellIdentity();
              cellIdentity = Integer.valueOf(Arrays.hashCode(new Object[] {Integer.valueOf(gsmIdentity.getCid()), Integer.valueOf(gsmIdentity.getLac()), Integer.valueOf(gsmIdentity.getMcc()), Integer.valueOf(gsmIdentity.getMnc())}));
            } else if (registeredCellInfo instanceof CellInfoLte) {
              CellIdentityLte lteIdentity = ((CellInfoLte) registeredCellInfo).getCellIdentity();
              cellIdentity = Integer.valueOf(Arrays.hashCode(new Object[] {Integer.valueOf(lteIdentity.getCi()), Integer.valueOf(lteIdentity.getMcc()), Integer.valueOf(lteIdentity.getMnc()), Integer.valueOf(lteIdentity.getPci()), Integer.valueOf(lteIdentity.getTac())}));
            } else if (Build.VERSION.SDK_INT >= 18 && (registeredCellInfo instanceof CellInfoWcdma)) {
              CellIdentityWcdma wcdmaIdentity = ((CellInfoWcdma) registeredCellInfo).getCellIdentity();
              cellIdentity = Integer.valueOf(Arrays.hashCode(new Object[] {Integer.valueOf(wcdmaIdentity.getCid()), Integer.valueOf(wcdmaIdentity.getLac()), Integer.valueOf(wcdmaIdentity.getMcc()), Integer.valueOf(wcdmaIdentity.getMnc()), Integer.valueOf(wcdmaIdentity.getPsc())}));
            } else {
              cellIdentity = null;
            }
          } else if (PermissionUtils.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
            CellInfo registeredCellInfo = CellInfoUtils.getRegisteredCellInfo(telephonyManager);
            if (registeredCellInfo instanceof CellInfoCdma) {
              cellIdentity = ((CellInfoCdma) registeredCellInfo).getCellIdentity();
            } else if (registeredCellInfo instanceof CellInfoGsm) {
              cellIdentity = ((CellInfoGsm) registeredCellInfo).getCellIdentity();
            } else if (registeredCellInfo instanceof CellInfoLte) {
              cellIdentity = ((CellInfoLte) registeredCellInfo).getCellIdentity();
            } else {
              cellIdentity = registeredCellInfo instanceof CellInfoWcdma ? ((CellInfoWcdma) registeredCellInfo).getCellIdentity() : null;
            }
          } else {
            // Without location permission the cell cannot be identified.
            newValue = new NetworkType(activeNetworkInfo.getType(), NetworkType.missingPermissionKey);
            break computeType;
          }
          // Unrecognised cell types and ambiguous registrations end here with the unknown key.
          if (cellIdentity == null) {
            newValue = new NetworkType(activeNetworkInfo.getType(), NetworkType.unknownKey);
          } else {
            newValue = new NetworkType(activeNetworkInfo.getType(), cellIdentity);
          }
        }
      } else {
        newValue = new NetworkType(activeNetworkInfo.getType(), NetworkType.unknownKey);
      }
    }
    // Only a different NetworkType is logged, timestamped now; unlike state changes this is
    // reported even while stopped.
    if (!this.connectivityInfo.equals(newValue)) {
      this.connectivityInfo = newValue;
      if (this.listener != null) {
        this.listener.onConnectivityChanged(new Date(), this.connectivityInfo);
      }
    }
    // 1 when config flag 1232 is on or the active network is connected or connecting, otherwise 0.
    int connected = (this.configFlags.getBoolean(1232) || (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting())) ? 1 : 0;
    String string = this.preferences.getString("forced_data_saver_mode", null);
    // A stored forced mode replaces the default 0; a non-numeric value makes Integer.parseInt
    // throw out of refresh.
    int dataSaverMode = string != null ? Integer.parseInt(string) : 0;
    boolean airplaneModeOn;
    // The airplane mode setting moved from Settings.System to Settings.Global in API 17.
    if (Build.VERSION.SDK_INT < 17) {
      airplaneModeOn = Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0) != 0;
    } else {
      airplaneModeOn = Settings.Global.getInt(context.getContentResolver(), "airplane_mode_on", 0) != 0;
    }
    boolean metered = this.connectivityManager.isActiveNetworkMetered();
    // Taken from the NetworkType just computed, so both values describe the same network.
    int networkType = this.connectivityInfo.type;
    // With flag 1231 off both fields are 0, with no network they are -1, otherwise the enum
    // ordinal plus one, so CONNECTING, the first State constant, becomes 1.
    int networkState = !this.configFlags.getBoolean(1231) ? 0 : activeNetworkInfo == null ? -1 : activeNetworkInfo.getState().ordinal() + 1;
    int detailedState = !this.configFlags.getBoolean(1231) ? 0 : activeNetworkInfo == null ? -1 : activeNetworkInfo.getDetailedState().ordinal() + 1;
    ConnectivityInfo newState = new ConnectivityInfo(connected, airplaneModeOn, metered, networkType, networkState, detailedState, dataSaverMode);
    if (!this.state.equals(newState)) {
      this.state = newState;
      // A change is still stored while stopped, so after start a refresh comparing against it may
      // find nothing new to report.
      if (this.mStarted && this.listener != null) {
        this.listener.onStateChanged(newState);
      }
    }
  }

  @Override
  public synchronized void dump(Dumper dumper) {
    dumper.dumpTitle("PlatformMonitor");
    dumper.forKey("Started").dumpValue(Redactable.fromBoolean(Boolean.valueOf(this.mStarted)));
    this.state.dump(dumper);
  }

  static class ConnectivityReceiver extends BroadcastReceiver {
    final PlatformMonitor monitor;

    ConnectivityReceiver(PlatformMonitor platformMonitor) {
      this.monitor = platformMonitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      // Runs on the main thread, since no handler was given at registration, and waits for this
      // monitor's lock.
      this.monitor.refresh();
    }
  }
}
