/*
 * Immutable snapshot of network state: connectivity status, airplane mode, metering, network type,
 * network info states and data saver mode. isConnected treats status 1 or 2 as connected. equals
 * and hashCode compare six fields and ignore dataSaverMode, so two snapshots that differ only
 * there are equal and hash alike. dump writes every field, marks airplaneMode and metered as
 * sensitive, and prints only a title for the UNKNOWN constant.
 */
package com.google.android.apps.gsa.shared.io;

import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

import java.util.Arrays;

public class ConnectivityInfo implements Dumpable {

  /**
   * Shared fallback value; because its status is 2, isConnected returns true for it. dump
   * recognizes it by identity, so a separate but equal instance is dumped field by field.
   */
  public static final ConnectivityInfo UNKNOWN = new ConnectivityInfo(
      2, false, false, -2, 0, 0, 0);
  public final int networkType;
  public final int networkInfoState;
  public final int networkInfoDetailedState;
  final boolean metered;
  private final int connectivityStatus;
  private final boolean airplaneMode;
  private final int dataSaverMode;

  public ConnectivityInfo(int connectivityStatus,
      boolean airplaneMode,
      boolean metered,
      int networkType,
      int networkInfoState,
      int networkInfoDetailedState,
      int dataSaverMode) {
    this.connectivityStatus = connectivityStatus;
    this.airplaneMode = airplaneMode;
    this.metered = metered;
    this.networkType = networkType;
    this.networkInfoState = networkInfoState;
    this.networkInfoDetailedState = networkInfoDetailedState;
    this.dataSaverMode = dataSaverMode;
  }

  public boolean isConnected() {
    // For example, status 1 or 2 gives true, and any other value, such as 0, gives false.
    return (this.connectivityStatus == 1) || (this.connectivityStatus == 2);
  }

  public boolean isAirplaneMode() {
    return this.airplaneMode;
  }

  @Override
  public int hashCode() {
    // dataSaverMode is left out, which keeps the hash consistent with equals.
    return Arrays.hashCode(new Object[]{
        Integer.valueOf(this.connectivityStatus), Boolean.valueOf(this.airplaneMode),
        Boolean.valueOf(this.metered), Integer.valueOf(this.networkType),
        Integer.valueOf(this.networkInfoState), Integer.valueOf(this.networkInfoDetailedState)});
  }

  @Override
  public boolean equals(Object o) {
    boolean z = true;
    if (this == o) {
      return true;
    }
    if (!(o instanceof ConnectivityInfo)) {
      return false;
    }
    ConnectivityInfo that = (ConnectivityInfo) o;
    if ((this.connectivityStatus != that.connectivityStatus) || (this.airplaneMode != that
        .airplaneMode) || (this.metered != that.metered) || (this.networkType != that.networkType)
        || (this.networkInfoState != that.networkInfoState)
        || (this.networkInfoDetailedState != that.networkInfoDetailedState)) {
      z = false;
    }
    return z;
  }

  @Override
  public String toString() {
    // toString also omits dataSaverMode.
    return new StringBuilder(164).append("ConnectivityInfo(").append("connectivityStatus=").append(
        this.connectivityStatus).append(" airplaneMode=").append(this.airplaneMode).append(
        " metered=").append(this.metered).append(" type=").append(this.networkType).append(
        " networkInfoState=").append(this.networkInfoState).append(
        " networkInfoDetailedState=").append(this.networkInfoDetailedState).append(")").toString();
  }

  @Override
  public void dump(Dumper dumper) {
    // Uses an identity check, not equals.
    if (this == UNKNOWN) {
      dumper.dumpTitle("ConnectivityInfo[UNKNOWN]");
      return;
    }
    dumper.dumpTitle("ConnectivityInfo");
    dumper.forKey("connectivityStatus").dumpValue(Redactable.nonSensitive(
        Integer.valueOf(this.connectivityStatus)));
    // airplaneMode and metered are wrapped with Redactable.sensitive so they can be hidden where
    // sensitive values are redacted; the other fields are marked non-sensitive.
    dumper.forKey("airplaneMode").dumpValue(Redactable.sensitive(Boolean.valueOf(this.airplaneMode)));
    dumper.forKey("metered").dumpValue(Redactable.sensitive(Boolean.valueOf(this.metered)));
    dumper.forKey("type").dumpValue(Redactable.nonSensitive(Integer.valueOf(this.networkType)));
    dumper.forKey("networkInfoState").dumpValue(Redactable.nonSensitive(
        Integer.valueOf(this.networkInfoState)));
    dumper.forKey("networkInfoDetailedState").dumpValue(Redactable.nonSensitive(
        Integer.valueOf(this.networkInfoDetailedState)));
    dumper.forKey("dataSaverMode").dumpValue(
        Redactable.nonSensitive(Integer.valueOf(this.dataSaverMode)));
  }
}
