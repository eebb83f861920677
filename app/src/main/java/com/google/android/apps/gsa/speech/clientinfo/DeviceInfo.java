package com.google.android.apps.gsa.speech.clientinfo;

import android.util.DisplayMetrics;

/**
 * Device, platform and locale details exposed through RecognizerComponent.
 */
public abstract interface DeviceInfo extends com.google.android.apps.gsa.shared.util.DeviceInfo
{
  public abstract DisplayMetrics getDisplayMetrics();

  public abstract String getSdkVersion();

  public abstract String getCountryCode();

  public abstract String getLanguage();

  /** The device's name (its build's device name). */
  public abstract String getDeviceName();

  /** The package name of this app. */
  public abstract String getApplicationId();
}
