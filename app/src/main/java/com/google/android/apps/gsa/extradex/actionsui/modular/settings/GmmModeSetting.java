package com.google.android.apps.gsa.extradex.actionsui.modular.settings;

import android.content.Context;

import com.google.android.googlequicksearchbox.R;

/**
 * The mode of the Maps app (such as its driving view). The device keeps no state of it that this
 * app can read, so the setting is what the card last set; the action carries it out in Maps.
 */
public class GmmModeSetting extends DeviceSetting {
    private boolean chosen;

    public GmmModeSetting() {
    }

    @Override
    protected boolean readEnabled() {
        return this.chosen;
    }

    @Override
    protected void writeEnabled(Context context, boolean enabled) {
        this.chosen = enabled;
    }

    @Override
    public int getIconResource() {
        return R.drawable.ic_directions_car_action_card;
    }

    @Override
    public int getTitle() {
        return R.string.device_setting_maps_mode;
    }
}
