package com.google.android.apps.gsa.sidekick.shared.drawer;

import com.google.android.apps.gsa.shared.util.concurrent.UiRunnable;

/** The Settings entry was tapped: opens the settings. Runs once the drawer has closed. */
class SettingsClickedTask implements UiRunnable {
    private final AccountSwitcherDrawerPresenter presenter;

    SettingsClickedTask(AccountSwitcherDrawerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.drawerActions != null) {
            presenter.drawerActions.openSettings();
        }
    }
}
