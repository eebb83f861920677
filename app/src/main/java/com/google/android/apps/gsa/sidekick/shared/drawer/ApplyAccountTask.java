/*
 * Captures an account choice and, when run, passes its name, intent flag and opt-in type unchanged
 * to the presenter's applyAccount.
 */
package com.google.android.apps.gsa.sidekick.shared.drawer;

import com.google.android.apps.gsa.shared.util.concurrent.UiRunnable;

/** Applies an account chosen while the drawer was open, once the drawer has closed. */
class ApplyAccountTask implements UiRunnable {
    private final AccountSwitcherDrawerPresenter presenter;
    private final String accountName;
    private final boolean sendIntent;
    private final int optInType;

    /**
     * The values are fixed at construction, so a later run applies the choice made now.
     */
    ApplyAccountTask(AccountSwitcherDrawerPresenter presenter, String accountName, boolean sendIntent, int optInType) {
        this.presenter = presenter;
        this.accountName = accountName;
        this.sendIntent = sendIntent;
        this.optInType = optInType;
    }

    @Override
    public void run() {
        presenter.applyAccount(accountName, sendIntent, optInType);
    }
}
