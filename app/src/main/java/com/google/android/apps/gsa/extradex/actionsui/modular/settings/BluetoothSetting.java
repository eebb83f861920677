/*
 * Wraps the platform Bluetooth adapter: the state is read from the adapter, a change calls enable
 * or disable on it, and the adapter's state-change broadcast lets the base class refresh its
 * cached value and notify the listener.
 */
package com.google.android.apps.gsa.extradex.actionsui.modular.settings;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.google.android.googlequicksearchbox.R;

/** The device's Bluetooth; a device without Bluetooth shows it off. */
public class BluetoothSetting extends DeviceSetting {
    private final BluetoothAdapter adapter;

    public BluetoothSetting(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Null when the Bluetooth service or its adapter is missing; readEnabled then returns
        // false and writeEnabled does nothing.
        this.adapter = manager != null ? manager.getAdapter() : null;
    }

    @Override
    protected boolean readEnabled() {
        return this.adapter != null && this.adapter.isEnabled();
    }

    @Override
    protected void writeEnabled(Context context, boolean enabled) {
        if (this.adapter != null) {
            if (enabled) {
                this.adapter.enable();
            } else {
                this.adapter.disable();
            }
        }
    }

    @Override
    public int getIconResource() {
        // isEnabled is the cached value, so the icon follows the last refresh or setEnabled call.
        return isEnabled() ? R.drawable.ic_bluetooth_on_action_card_material : R.drawable.ic_bluetooth_off_action_card_material;
    }

    @Override
    public int getTitle() {
        return R.string.device_setting_bluetooth;
    }

    @Override
    protected String[] getChangedActions() {
        return new String[] {BluetoothAdapter.ACTION_STATE_CHANGED};
    }
}
