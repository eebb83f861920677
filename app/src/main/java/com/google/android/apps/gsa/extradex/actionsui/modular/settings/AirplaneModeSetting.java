package com.google.android.apps.gsa.extradex.actionsui.modular.settings;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.google.android.googlequicksearchbox.R;

/**
 * The device's airplane mode. Only the system may switch it, so a change opens the device's
 * airplane mode settings for the user to switch it there.
 */
public class AirplaneModeSetting extends DeviceSetting {
    private final Context context;

    public AirplaneModeSetting(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected boolean readEnabled() {
        return Settings.Global.getInt(this.context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    @Override
    protected void writeEnabled(Context context, boolean enabled) {
        context.startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public int getIconResource() {
        return isEnabled() ? R.drawable.ic_airplane_mode_on_action_card_material : R.drawable.ic_airplane_mode_off_action_card_material;
    }

    @Override
    public int getTitle() {
        return R.string.device_setting_airplane_mode;
    }

    @Override
    protected String[] getChangedActions() {
        return new String[] {Intent.ACTION_AIRPLANE_MODE_CHANGED};
    }
}
