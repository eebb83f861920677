package com.google.android.apps.gsa.sidekick.shared.drawer;

import com.google.android.apps.gsa.shared.util.concurrent.UiRunnable;

/** The Help entry was tapped: opens help (the drawer actions' feedback kind 0). Runs once the drawer has closed. */
class HelpClickedTask implements UiRunnable {
    private final AccountSwitcherDrawerPresenter presenter;

    HelpClickedTask(AccountSwitcherDrawerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.drawerActions != null) {
            presenter.drawerActions.openHistory();
        }
    }
}
