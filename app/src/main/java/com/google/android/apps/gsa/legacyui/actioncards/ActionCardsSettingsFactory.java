package com.google.android.apps.gsa.legacyui.actioncards;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ActionCardsSettingsFactory implements Factory {

  private final MembersInjector configProvider;
  private final Provider settingsSource;
  private final Provider settingsSourceSecondary;

  @Override
  public final Object get() {
    // Each call builds a new ActionCardsSettings from both sources wrapped by DoubleCheck.lazy. It then
    // passes that instance with configProvider to MembersInjectors.injectMembers and casts the result.
    return MembersInjectors.injectMembers(configProvider, new ActionCardsSettings(DoubleCheck.lazy(settingsSource), DoubleCheck.lazy(settingsSourceSecondary)));
  }

  public ActionCardsSettingsFactory(MembersInjector configProvider, Provider settingsSource, Provider settingsSourceSecondary) {
    this.configProvider = configProvider;
    this.settingsSource = settingsSource;
    this.settingsSourceSecondary = settingsSourceSecondary;
  }

  public static Factory create(MembersInjector configProvider, Provider settingsSource, Provider settingsSourceSecondary) {
    return new ActionCardsSettingsFactory(configProvider, settingsSource, settingsSourceSecondary);
  }
}
