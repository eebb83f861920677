package com.google.android.apps.gsa.sidekick.shared.drawer;

import com.google.android.apps.gsa.shared.util.concurrent.UiRunnable;

/** The Customize entry was tapped: opens the user's interests. Runs once the drawer has closed. */
class CustomizeClickedTask implements UiRunnable {
    private final AccountSwitcherDrawerPresenter presenter;

    CustomizeClickedTask(AccountSwitcherDrawerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.drawerActions != null) {
            presenter.drawerActions.openInterests();
        }
    }
}
