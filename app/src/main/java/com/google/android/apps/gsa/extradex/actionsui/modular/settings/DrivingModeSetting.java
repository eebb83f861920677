/*
 * Exposes car mode through the UI mode service: the state is whether the current mode type is car,
 * a change enters or leaves car mode, and the enter and exit broadcasts drive the base class's
 * refresh.
 */
package com.google.android.apps.gsa.extradex.actionsui.modular.settings;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import com.google.android.googlequicksearchbox.R;

/** Driving mode: the device's car mode, which the platform's UI mode service switches. */
public class DrivingModeSetting extends DeviceSetting {
    private final UiModeManager uiModeManager;

    public DrivingModeSetting(Context context) {
        // May be null if the service is unavailable; readEnabled and writeEnabled both check
        // first, so the setting then reads off and ignores changes.
        this.uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
    }

    @Override
    protected boolean readEnabled() {
        return this.uiModeManager != null
                && this.uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_CAR;
    }

    @Override
    protected void writeEnabled(Context context, boolean enabled) {
        if (this.uiModeManager != null) {
            if (enabled) {
                this.uiModeManager.enableCarMode(0);
            } else {
                this.uiModeManager.disableCarMode(0);
            }
        }
    }

    @Override
    public int getIconResource() {
        return R.drawable.ic_directions_car_action_card;
    }

    @Override
    public int getTitle() {
        return R.string.device_setting_driving_mode;
    }

    @Override
    protected String[] getChangedActions() {
        return new String[] {UiModeManager.ACTION_ENTER_CAR_MODE, UiModeManager.ACTION_EXIT_CAR_MODE};
    }
}
