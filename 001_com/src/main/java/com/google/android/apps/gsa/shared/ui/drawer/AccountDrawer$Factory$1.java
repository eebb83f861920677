package com.google.android.apps.gsa.shared.ui.drawer;

import android.os.Bundle;

import com.google.android.apps.gsa.sidekick.shared.drawer.AccountSwitcherDrawerPresenter;
import com.google.android.libraries.velour.api.LifecycleCallbacks;

/**
 * Forwards the host lifecycle to the account switcher presenter and lets the drawer take the back
 * press.
 */
class AccountDrawer$Factory$1 extends LifecycleCallbacks {
  final AccountDrawer$Factory factory;
  final AccountSwitcherDrawerPresenter accountSwitcherDrawerPresenter;
  final AccountNavigationDrawerLayout velourAccountDrawer;

  AccountDrawer$Factory$1(AccountDrawer$Factory outerFactory
      , AccountSwitcherDrawerPresenter presenter
      , AccountNavigationDrawerLayout drawerLayout)
  {
    super();
    factory = outerFactory;
    accountSwitcherDrawerPresenter = presenter;
    velourAccountDrawer = drawerLayout;
  }

  @Override
  public final boolean consumesBack() {
    // Back counts as consumed exactly when closeDrawerIfOpen returns true; otherwise it goes on to
    // the host.
    return velourAccountDrawer.closeDrawerIfOpen();
  }

  @Override
  public final void onStart() {
    accountSwitcherDrawerPresenter.onStart();
  }

  @Override
  public final void onStopped(boolean finishing) {
    accountSwitcherDrawerPresenter.onStop();
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    accountSwitcherDrawerPresenter.onSaveInstanceState(outState);
  }

  @Override
  public final void onResume() {
    // The drawer views are refreshed on every resume, not just on start.
    accountSwitcherDrawerPresenter.updateDrawerViews();
  }

  @Override
  public final void onDestroyed(boolean finishing) {
    accountSwitcherDrawerPresenter.onDestroy();
  }
}
