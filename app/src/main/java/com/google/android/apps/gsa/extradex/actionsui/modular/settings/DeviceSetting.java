package com.google.android.apps.gsa.extradex.actionsui.modular.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;

import com.google.android.googlequicksearchbox.R;

/**
 * A setting of the device that an action card turns on or off (Wi-Fi, Bluetooth, ...). refresh
 * reads its state from the device; bind tells a listener when the device reports a change of it.
 */
public abstract class DeviceSetting {
    /** Hears that the setting changed on the device. */
    public interface Listener {
        void onSettingChanged(DeviceSetting setting);
    }

    private boolean enabled;
    private Listener listener;
    private BroadcastReceiver receiver;

    /** Reads the setting's state from the device again. */
    public final void refresh() {
        this.enabled = readEnabled();
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    /** Turns the setting on or off, as far as the device lets the app. */
    public final void setEnabled(Context context, boolean enabled) {
        this.enabled = enabled;
        writeEnabled(context, enabled);
    }

    /** The state that the device has now. */
    protected abstract boolean readEnabled();

    protected abstract void writeEnabled(Context context, boolean enabled);

    /** The icon of the setting in its current state. */
    public abstract int getIconResource();

    /** The name of the setting, a string resource. */
    public abstract int getTitle();

    /** The state of the setting in words. */
    public CharSequence getSummary(Resources resources) {
        return resources.getString(this.enabled ? R.string.device_setting_on : R.string.device_setting_off);
    }

    /** The broadcasts by which the device reports a change of the setting; none by default. */
    protected String[] getChangedActions() {
        return new String[0];
    }

    /** From now on the listener hears of the device's changes; binding again only swaps it. */
    public final void bind(Listener listener, Context context) {
        this.listener = listener;
        String[] actions = getChangedActions();
        if (this.receiver == null && actions.length > 0) {
            this.receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    refresh();
                    if (DeviceSetting.this.listener != null) {
                        DeviceSetting.this.listener.onSettingChanged(DeviceSetting.this);
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            for (String action : actions) {
                filter.addAction(action);
            }
            context.getApplicationContext().registerReceiver(this.receiver, filter);
        }
    }

    /** The listener hears of the device's changes no more, until bind is called again. */
    public final void unbind(Context context) {
        this.listener = null;
        if (this.receiver != null) {
            context.getApplicationContext().unregisterReceiver(this.receiver);
            this.receiver = null;
        }
    }
}
