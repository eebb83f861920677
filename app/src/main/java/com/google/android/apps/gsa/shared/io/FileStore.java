package com.google.android.apps.gsa.shared.io;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * The device's network and telephony state: whether it is connected, over which network type,
 * airplane mode, and the telephony manager that callers read operator codes from.
 */
public class FileStore {
    /** The MCC/MNC pair of an unknown operator. */
    public static final int[] NO_CODES = {-1, -1};

    private final Context context;
    private final ConnectivityManager connectivityManager;
    public final TelephonyManager telephonyManager;

    public FileStore(Context context) {
        this.context = context;
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The number in text, or the default where it is not one (as in operator codes). */
    public static int parseInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException | NullPointerException e) {
            return defaultValue;
        }
    }

    public NetworkInfo getNetworkInfo() {
        return connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
    }

    /** The active network, as the recognizer's request parameters read it. */
    public NetworkInfo getRootDirectory() {
        return getNetworkInfo();
    }

    public boolean isConnected() {
        NetworkInfo info = getNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True where a network is there, connected or connecting. */
    public boolean isAvailable() {
        NetworkInfo info = getNetworkInfo();
        return info != null && info.isAvailable();
    }

    /** The ConnectivityManager.TYPE_* of the active network, or -1 without one. */
    public int getConnectionType() {
        NetworkInfo info = getNetworkInfo();
        return info == null ? -1 : info.getType();
    }

    /** The TelephonyManager.NETWORK_TYPE_* of the active network's mobile link, or its subtype. */
    public int getNetworkType() {
        NetworkInfo info = getNetworkInfo();
        return info == null ? TelephonyManager.NETWORK_TYPE_UNKNOWN : info.getSubtype();
    }

    /** The mobile network type the telephony manager reports. */
    @SuppressWarnings("MissingPermission")
    public int getDefaultNetworkType() {
        if (telephonyManager == null) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
        try {
            return telephonyManager.getDataNetworkType();
        } catch (SecurityException e) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
    }

    public boolean isAirplaneModeOn() {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /** The SIM operator's MCC/MNC pair, or NO_CODES where there is no SIM operator. */
    public int[] getCurrentValue() {
        String simOperator = telephonyManager == null ? null : telephonyManager.getSimOperator();
        if (simOperator == null || simOperator.length() < 3) {
            return NO_CODES;
        }
        return new int[] {parseInt(simOperator.substring(0, 3), -1), parseInt(simOperator.substring(3), -1)};
    }

    /** An MCC/MNC pair as the config lists it: "mcc-mnc" ("-1--1" for NO_CODES). */
    public static String formatValue(int[] codes) {
        return codes[0] + "-" + codes[1];
    }

    /** The type of the active network that an error event records: getConnectionType, -1 without one. */
    public int getId() {
        return getConnectionType();
    }
}
