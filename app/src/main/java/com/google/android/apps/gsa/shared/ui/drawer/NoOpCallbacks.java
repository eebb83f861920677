/*
 * Drawer state provider whose start and stop calls do nothing and whose every query returns false.
 * AccountDrawer.Factory gives it to the presenter, so the presenter sees no remote account, no
 * reminders, and neither the account menu nor the switcher as shown.
 */
package com.google.android.apps.gsa.shared.ui.drawer;

import com.google.android.apps.gsa.sidekick.shared.drawer.DrawerStateProvider;

class NoOpCallbacks extends DrawerStateProvider {

  public NoOpCallbacks() {}

  @Override
  public final void onStart() {
  }

  @Override
  public final void onStop() {
  }

  @Override
  public final boolean hasRemoteAccount() {
    return false;
  }

  @Override
  public final boolean isRemoteReady() {
    return false;
  }

  @Override
  public final boolean areRemindersEnabled() {
    return false;
  }

  @Override
  public final boolean isAccountMenuShown() {
    return false;
  }

  @Override
  public final boolean isSwitcherShown() {
    return false;
  }

}
