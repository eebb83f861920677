package com.google.android.apps.gsa.legacyui.actioncards;

import a.b_2;

public final class ActionCardsSettingsFactory implements a.a.d_2 {

  private final b_2 configProvider;
  private final d.a.a_2 settingsSource;
  private final d.a.a_2 settingsSourceSecondary;

  @Override
  public final Object get() {
    // Each call builds a new ActionCardsSettings from both sources wrapped by a.a.c_2.d. It then
    // passes that instance with configProvider to a.a.i_2.a and casts the result.
    return (ActionCardsSettings) a.a.i_2.a(configProvider, new ActionCardsSettings(a.a.c_2.d(settingsSource), a.a.c_2.d(settingsSourceSecondary)));
  }

  public ActionCardsSettingsFactory(b_2 configProvider, d.a.a_2 settingsSource, d.a.a_2 settingsSourceSecondary) {
    this.configProvider = configProvider;
    this.settingsSource = settingsSource;
    this.settingsSourceSecondary = settingsSourceSecondary;
  }

  public static a.a.d_2 create(b_2 configProvider, d.a.a_2 settingsSource, d.a.a_2 settingsSourceSecondary) {
    return new ActionCardsSettingsFactory(configProvider, settingsSource, settingsSourceSecondary);
  }
}
