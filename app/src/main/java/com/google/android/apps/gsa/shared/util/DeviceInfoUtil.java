package com.google.android.apps.gsa.shared.util;

import android.content.Context;
import android.os.Build;

import com.google.search.client.experiments.header.proto.DeviceInfo;

import java.util.Locale;

/** The device details that requests carry in their experiments header. */
public final class DeviceInfoUtil {
    private DeviceInfoUtil() {
    }

    /** The maker, model and SDK level of this device, and the locale of the app's resources. */
    public static DeviceInfo getDeviceInfo(Context context) {
        DeviceInfo info = new DeviceInfo();
        info.manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        info.model = Build.MODEL == null ? "" : Build.MODEL;
        info.sdkInt = Build.VERSION.SDK_INT;
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        info.locale = locale == null ? "" : locale.toLanguageTag();
        return info;
    }
}
