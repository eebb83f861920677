/*
 * Fetches the device's location settings state off the UI thread and then logs the status object
 * it was built with. run submits a LocationSettingsStateCallable through the oracle's FixProvider
 * and attaches a non-UI callback through the oracle's task runner.
 */
package com.google.android.apps.gsa.location;

import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedFutureCallback;
import com.google.common.e.a.cy;
import com.google.common.e.a.dg;
import com.google.common.util.concurrent.ListenableFuture;

public class DeviceStatusRunnable implements Runnable {
  final LocationOracleCore oracle;
  final dg status;

  public DeviceStatusRunnable(LocationOracleCore oracle, dg status) {
    this.oracle = oracle;
    this.status = status;
  }

  @Override
  public void run() {
    FixProvider provider = oracle.provider;
    ListenableFuture futureCallable = provider.submit(new LocationSettingsStateCallable(provider), "getDeviceStatus");
    this.oracle.taskRunner.addNonUiCallback(futureCallable, new NamedFutureCallback("deviceLocationStatus", 2, 0) {

      @Override
      public void onSuccess(Object object) {
        cy deviceStatus = (cy) object;
        // Only a non-null result replaces hTq; otherwise the status is logged with whatever hTq it
        // already held.
        if (deviceStatus != null) {
          status.hTq = deviceStatus;
        }
        EventLogger.logEvent(status);
      }

      @Override
      public void onFailure(Throwable throwable) {
        Logger2.logThrowable("LocationOracle", throwable, "Failed to retrieve device location status", new Object[0]);
        // The failure is logged, and the status is still sent, so each completed fetch logs it
        // once.
        EventLogger.logEvent(status);
      }
    });
  }
}
