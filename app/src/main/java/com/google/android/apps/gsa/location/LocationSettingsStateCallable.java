/*
 * Collects a snapshot of location state into a cy record: both permission results, the h_2.cq
 * value for the context, fused availability, whether cell and wifi data are visible, and the flags
 * from a settings check. Each field assignment is paired with its own bit OR'd into UN. Bits 512
 * and 1024 are set only when availability is non-null; every other bit is set on every path. The
 * settings check is issued first and awaited last, so the other reads run before the call blocks.
 */
package com.google.android.apps.gsa.location;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.common.e.a.cy;

import java.util.List;
import java.util.concurrent.Callable;

class LocationSettingsStateCallable implements Callable {
    final FixProvider provider;

    LocationSettingsStateCallable(FixProvider FixProvider) {
        this.provider = FixProvider;
    }

    @Override
    public Object call() {
        cy state = new cy();
        com.google.android.gms.common.api.PendingResult settingsResult = this.provider.settingsApi.checkLocationSettings(this.provider.apiClient, new com.google.android.gms.location.LocationSettingsRequest.Builder().build());
        // Holds the coarse result for the cell and wifi gate. The same variable is later
        // overwritten with combined settings flags, so read it as a permission only before that
        // point.
        boolean checkLocationPermission = this.provider.permissionChecker.hasPermission("android.permission.ACCESS_COARSE_LOCATION");
        boolean checkFineLocationPermission = this.provider.permissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION");
        int locationMode = com.google.android.b.h_2.cq(this.provider.mContext);
        state.UN |= 128;
        state.hQI = checkLocationPermission;
        state.UN |= 64;
        state.hQH = checkFineLocationPermission;
        state.UN |= 256;
        state.hQJ = locationMode;
        LocationAvailability availability = this.provider.fusedApi.getLocationAvailability(this.provider.apiClient);
        // A null availability leaves cId, cIc and bits 512 and 1024 untouched.
        if (availability != null) {
            state.cId = availability.gzW;
            state.UN |= 512;
            state.cIc = availability.gzV;
            state.UN |= 1024;
        }
        boolean hasCellLocation = false;
        boolean hasWifiScanResults = false;
        // Cell and wifi are probed only when both permissions are held. Otherwise both flags stay
        // false but are still written, along with their bits 4096 and 2048.
        if (checkLocationPermission && checkFineLocationPermission) {
            TelephonyManager telephonyManager = (TelephonyManager) this.provider.mContext.getSystemService("phone");
            if (telephonyManager != null) {
                hasCellLocation = telephonyManager.getCellLocation() != null;
            }
            WifiManager wifiManager = (WifiManager) this.provider.mContext.getSystemService("wifi");
            if (wifiManager != null) {
                List<ScanResult> scanResults = wifiManager.getScanResults();
                // A null or empty scan list counts as having no wifi results.
                if (!(scanResults == null || scanResults.isEmpty())) {
                    hasWifiScanResults = true;
                }
            }
        }
        state.hQL = hasCellLocation;
        state.UN |= 4096;
        state.hQK = hasWifiScanResults;
        state.UN |= 2048;
        // This is the point where the call blocks on the settings check started at the top. gAo of
        // that result supplies the six remaining fields.
        LocationSettingsStates locationSettingsStates = ((LocationSettingsResult) settingsResult.await()).gAo;
        state.hQB = locationSettingsStates.gAs;
        state.UN |= 1;
        state.hQC = locationSettingsStates.gAp;
        state.UN |= 2;
        // hQD is true if either gAs or gAt is. For example, gAs false and gAt true gives hQD true.
        checkLocationPermission = locationSettingsStates.gAs || locationSettingsStates.gAt;
        state.hQD = checkLocationPermission;
        state.UN |= 4;
        // Same pattern for hQE: gAp false and gAq true gives true.
        checkLocationPermission = locationSettingsStates.gAp || locationSettingsStates.gAq;
        state.hQE = checkLocationPermission;
        state.UN |= 8;
        state.hQF = locationSettingsStates.gAt;
        state.UN |= 16;
        state.hQG = locationSettingsStates.gAq;
        state.UN |= 32;
        return state;
    }
}
