package com.google.android.apps.gsa.shared.util.device;

/**
 * Watches the device state for the core graph; callers so far only pass it on.
 */
public class DeviceStateMonitor {
}
