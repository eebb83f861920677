package com.google.android.apps.gsa.extradex.actionsui.modular;

import android.widget.CompoundButton;

import com.google.android.apps.gsa.search.shared.actions.modular.arguments.DeviceSettingsArgument;

/**
 * The switch of a device setting's row: the user's flip sets the argument (the setting to be on
 * or off) and turns the device's setting. While enabled is false, changes made by the row itself
 * are not taken as the user's.
 */
final class ToggleCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final ToggleSettingsArgumentView view;
    boolean enabled = true;

    ToggleCheckedChangeListener(ToggleSettingsArgumentView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (!this.enabled || this.view.argument == null) {
            return;
        }
        ((DeviceSettingsArgument) this.view.argument).setOn(checked);
        this.view.getSetting().setEnabled(this.view.getContext(), checked);
    }
}
