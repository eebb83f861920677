/*
 * Returns the one cell the telephony manager reports as registered, or null when the cell list is
 * null, holds no registered cell, or holds more than one.
 */
package com.google.android.apps.gsa.extradex.networkmonitor;

import android.annotation.TargetApi;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import java.util.List;

public class CellInfoUtils {
  @TargetApi(17)
  static CellInfo getRegisteredCellInfo(TelephonyManager telephonyManager) {
    CellInfo cellInfo = null;
    int registeredCount = 0;
    List<CellInfo> allCellInfo = telephonyManager.getAllCellInfo();
    if (allCellInfo != null) {
      CellInfo registeredCell = null;
      for (CellInfo candidate : allCellInfo) {
        if (candidate.isRegistered()) {
          registeredCount++;
          // More than one registered cell is ambiguous.
          if (registeredCount > 1) {
            // cellInfo has not been assigned yet at this point, so a second registered cell yields
            // null.
            return cellInfo;
          }
          registeredCell = candidate;
        }
      }
      cellInfo = registeredCell;
    }
    return cellInfo;
  }
}
