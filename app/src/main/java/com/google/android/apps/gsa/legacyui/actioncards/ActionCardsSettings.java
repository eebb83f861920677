/*
 * Answers drawer questions from two lazily resolved sources: NowOptInSettings decides the
 * remote-account and readiness answers, and ReminderSettings decides whether reminders are on. The
 * account menu is always shown, the switcher follows the enabled field, which starts true, and
 * start and stop do nothing.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import com.google.android.apps.gsa.reminders.ReminderSettings;
import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.sidekick.shared.drawer.DrawerStateProvider;
import dagger.Lazy;

public class ActionCardsSettings extends DrawerStateProvider {
  /**
   * Resolved only when hasRemoteAccount or isRemoteReady is first called.
   */
  private final Lazy searchConfigProvider;
  private final Lazy settingsProvider;
  boolean enabled;

  public ActionCardsSettings(Lazy searchConfigProvider, Lazy settingsProvider) {
    this.searchConfigProvider = searchConfigProvider;
    this.settingsProvider = settingsProvider;
    this.enabled = true;
  }

  @Override
  public final boolean hasRemoteAccount() {
    return ((NowOptInSettings) searchConfigProvider.get()).shouldShowNowCards();
  }

  @Override
  public final boolean isRemoteReady() {
    return ((NowOptInSettings) searchConfigProvider.get()).isCurrentAccountOptedIn();
  }

  @Override
  public final boolean areRemindersEnabled() {
    return ((ReminderSettings) settingsProvider.get()).isEnabled();
  }

  @Override
  public final boolean isAccountMenuShown() {
    return true;
  }

  @Override
  public final boolean isSwitcherShown() {
    // Reflects enabled, which the constructor sets to true.
    return enabled;
  }

  @Override
  public final void onStart() {}

  @Override
  public final void onStop() {}
}
