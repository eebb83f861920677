/*
 * Builds a MobileUserInfo message from the device's telephony state when run as a task. The
 * network and SIM operator strings are each split into a country code and a network code, and the
 * network type is added when it is known. Each value sets its presence bit only when it was found,
 * so missing data leaves the field unset.
 */
package com.google.android.apps.gsa.speech.infobuilders;

import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.util.concurrent.NamedCallable;
import com.google.speech.s3.proto.MobileUserInfo;

public class MobileUserInfoBuilder
  extends NamedCallable
{
  private final FileStore deviceInfo;
  
  @Override
  public Object call()
  {
    MobileUserInfo userInfo = new MobileUserInfo();
    FileStore deviceInfo = this.deviceInfo;
    int[] networkCodes;
    if (deviceInfo.telephonyManager == null) {
      networkCodes = FileStore.NO_CODES;
    } else {
      // Operator strings are the 3-digit MCC followed by the MNC.
      String networkOperator = deviceInfo.telephonyManager.getNetworkOperator();
      // Example: an operator string of "310260" yields 310 from the first three characters and 260
      // from the rest, each parsed with -1 as the fallback.
      if (networkOperator != null && networkOperator.length() >= 3) {
        networkCodes = new int[] { FileStore.parseInt(networkOperator.substring(0, 3), -1), FileStore.parseInt(networkOperator.substring(3), -1) };
      } else {
        networkCodes = FileStore.NO_CODES;
      }
    }
    // Comparison is by reference against the shared NO_CODES array, so both bits stay clear when
    // there was no telephony manager or the operator string was too short.
    if (networkCodes != FileStore.NO_CODES) {
      userInfo.networkMcc = networkCodes[0];
      userInfo.bitField0 |= 0x1;
      userInfo.networkMnc = networkCodes[1];
      userInfo.bitField0 |= 0x2;
    }
    FileStore simInfo = this.deviceInfo;
    int[] simCodes;
    if (simInfo.telephonyManager == null) {
      simCodes = FileStore.NO_CODES;
    } else {
      String simOperator = simInfo.telephonyManager.getSimOperator();
      if (simOperator != null && simOperator.length() >= 3) {
        simCodes = new int[] { FileStore.parseInt(simOperator.substring(0, 3), -1), FileStore.parseInt(simOperator.substring(3), -1) };
      } else {
        simCodes = FileStore.NO_CODES;
      }
    }
    if (simCodes != FileStore.NO_CODES) {
      userInfo.simMcc = simCodes[0];
      userInfo.bitField0 |= 0x4;
      userInfo.simMnc = simCodes[1];
      userInfo.bitField0 |= 0x8;
    }
    // -1 means the type is unknown and leaves bit 0x10 clear.
    int networkType = this.deviceInfo.getNetworkType();
    if (networkType != -1) {
      userInfo.networkType = networkType;
      userInfo.bitField0 |= 0x10;
    }
    return userInfo;
  }
  
  public MobileUserInfoBuilder(FileStore deviceInfo)
  {
    super("MobileUserInfoBuilderTask", 1, 0);
    this.deviceInfo = deviceInfo;
  }
}
