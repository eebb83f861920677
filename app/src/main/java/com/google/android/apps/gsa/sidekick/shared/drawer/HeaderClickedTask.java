package com.google.android.apps.gsa.sidekick.shared.drawer;

import com.google.android.apps.gsa.shared.util.concurrent.UiRunnable;

/** The account header was tapped: opens the device's account settings. Runs once the drawer has closed. */
class HeaderClickedTask implements UiRunnable {
    private final AccountSwitcherDrawerPresenter presenter;

    HeaderClickedTask(AccountSwitcherDrawerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.amN();
    }
}
