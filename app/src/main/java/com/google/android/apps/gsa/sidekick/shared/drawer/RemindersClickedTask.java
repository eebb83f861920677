package com.google.android.apps.gsa.sidekick.shared.drawer;

import com.google.android.apps.gsa.shared.util.concurrent.UiRunnable;

/** The Reminders entry was tapped: opens the reminders. Runs once the drawer has closed. */
class RemindersClickedTask implements UiRunnable {
    private final AccountSwitcherDrawerPresenter presenter;

    RemindersClickedTask(AccountSwitcherDrawerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.drawerActions != null) {
            presenter.drawerActions.openReminders();
        }
    }
}
