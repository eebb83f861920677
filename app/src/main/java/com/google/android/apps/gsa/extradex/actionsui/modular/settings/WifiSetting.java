/*
 * Wraps WifiManager: the state is whether Wi-Fi is enabled, a change calls setWifiEnabled, and the
 * Wi-Fi state broadcast makes the base class refresh and notify its listener.
 */
package com.google.android.apps.gsa.extradex.actionsui.modular.settings;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.google.android.googlequicksearchbox.R;

/** The device's Wi-Fi. */
public class WifiSetting extends DeviceSetting {
    private final WifiManager wifiManager;

    public WifiSetting(Context context) {
        // Taken from the application context; a null manager makes the setting read off and ignore
        // changes.
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    protected boolean readEnabled() {
        return this.wifiManager != null && this.wifiManager.isWifiEnabled();
    }

    @Override
    protected void writeEnabled(Context context, boolean enabled) {
        if (this.wifiManager != null) {
            this.wifiManager.setWifiEnabled(enabled);
        }
    }

    @Override
    public int getIconResource() {
        // Chooses the icon from the cached state, not a fresh read.
        return isEnabled() ? R.drawable.ic_wifi_4_action_card_material : R.drawable.ic_wifi_off_action_card_material;
    }

    @Override
    public int getTitle() {
        return R.string.device_setting_wifi;
    }

    @Override
    protected String[] getChangedActions() {
        return new String[] {WifiManager.WIFI_STATE_CHANGED_ACTION};
    }
}
