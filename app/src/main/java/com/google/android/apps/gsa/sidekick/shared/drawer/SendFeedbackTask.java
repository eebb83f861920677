package com.google.android.apps.gsa.sidekick.shared.drawer;

import com.google.android.apps.gsa.shared.util.concurrent.UiRunnable;

/** The Send feedback entry was tapped: starts a feedback report (the drawer actions' feedback kind 1). Runs once the drawer has closed. */
class SendFeedbackTask implements UiRunnable {
    private final AccountSwitcherDrawerPresenter presenter;

    SendFeedbackTask(AccountSwitcherDrawerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.drawerActions != null) {
            presenter.drawerActions.openPrivacy();
        }
    }
}
