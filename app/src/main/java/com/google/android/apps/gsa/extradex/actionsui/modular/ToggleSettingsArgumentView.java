/*
 * Shows a device setting for a DeviceSettingsArgument as an icon, a title, a summary and a switch.
 * createSettingView maps the argument's setting type to a DeviceSetting, and updateView refreshes
 * the setting returned by getSetting, copies its icon, title, summary and on/off state onto the
 * views, then binds it with settingListener. A click anywhere on the view flips the switch, and
 * switch changes reach ToggleCheckedChangeListener, which is muted while updateView sets the
 * switch itself. onFinishInflate must run before updateView, which needs the views it finds.
 */
package com.google.android.apps.gsa.extradex.actionsui.modular;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.apps.gsa.extradex.actionsui.modular.settings.AirplaneModeSetting;
import com.google.android.apps.gsa.extradex.actionsui.modular.settings.BluetoothSetting;
import com.google.android.apps.gsa.extradex.actionsui.modular.settings.DeviceSetting;
import com.google.android.apps.gsa.extradex.actionsui.modular.settings.DrivingModeSetting;
import com.google.android.apps.gsa.extradex.actionsui.modular.settings.GmmModeSetting;
import com.google.android.apps.gsa.extradex.actionsui.modular.settings.WifiSetting;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.DeviceSettingsArgument;
import com.google.android.apps.gsa.shared.logger.view.TintUtil;
import com.google.android.apps.gsa.shared.ui.ViewClickListener;
import com.google.android.googlequicksearchbox.R;
import com.google.common.base.Preconditions;

/**
 * Argument view for a {@link DeviceSettingsArgument}.
 */
public class ToggleSettingsArgumentView extends ArgumentView {

  Switch toggle;
  private ImageView icon;
  private TextView text;
  private TextView secondaryText;

  /**
   * Holds a reference to this view; updateView turns its enabled flag off and on around
   * setChecked.
   */
  private final ToggleCheckedChangeListener checkedChangeListener =
      new ToggleCheckedChangeListener(this);

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();

    // The layout must contain all four ids, otherwise checkNotNull throws when inflation finishes.
    this.toggle = (Switch) Preconditions.checkNotNull(findViewById(R.id.toggle));
    this.toggle.setVisibility(View.VISIBLE);
    this.toggle.setOnCheckedChangeListener(this.checkedChangeListener);

    this.icon = (ImageView) Preconditions.checkNotNull(findViewById(R.id.icon));
    this.text = (TextView) Preconditions.checkNotNull(findViewById(R.id.text));
    this.secondaryText = (TextView) Preconditions.checkNotNull(findViewById(R.id.secondary_text));

    // A click on the whole view flips the switch, which then reaches the checked-change listener
    // just like a tap on the switch itself.
    setOnClickListener(new ViewClickListener() {
      @Override
      public final void onViewClicked(View view) {
        toggle.toggle();
      }
    });
  }

  public ToggleSettingsArgumentView(Context context) {
    this(context, null);
  }

  public ToggleSettingsArgumentView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ToggleSettingsArgumentView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public final void updateView() {
    DeviceSettingsArgument stringArgument =
        (DeviceSettingsArgument) argument;
    // Without a value the views keep whatever they showed before.
    if (stringArgument.hasValue()) {
      DeviceSetting settingHost = getSetting();
      // The setting is refreshed first so the icon, texts and switch state read below are current.
      settingHost.refresh();
      this.icon.setImageResource(settingHost.getIconResource());
      this.text.setText(settingHost.getTitle());
      this.secondaryText.setText(settingHost.getSummary(getResources()));

      boolean enabled = settingHost.isEnabled();
      this.checkedChangeListener.enabled = false; // Turn off listener before updating toggle.
      // setChecked fires the checked-change listener when the state changes, so muting it keeps a
      // refresh from counting as a user toggle.
      this.toggle.setChecked(enabled);
      this.checkedChangeListener.enabled = true; // Turn listener back on.
      settingHost.bind(settingListener, getContext());
    }
  }

  @Override
  protected final DeviceSetting createSettingView() {
    DeviceSettingsArgument stringArgument =
        (DeviceSettingsArgument) argument;
    // Only types 1, 2, 3, 7 and 8 are handled; any other type throws
    // UnsupportedOperationException, and only GmmModeSetting is built without a Context.
    switch (stringArgument.settingType) {
      case 1:
        return new DrivingModeSetting(getContext());
      case 2:
        return new GmmModeSetting();
      case 3:
        return new AirplaneModeSetting(getContext());
      case 7:
        return new WifiSetting(getContext());
      case 8:
        return new BluetoothSetting(getContext());
      default:
        throw new UnsupportedOperationException("Unsupported setting type");
    }
  }

  @Override
  public final void setEditable(boolean editable) {
    // Editability is applied to the switch alone.
    this.toggle.setEnabled(editable);
  }

  @Override
  protected final void applyTint(int tintColor) {
    // The tint is applied only to the switch.
    TintUtil.applyTint(this.toggle, tintColor);
  }
}
