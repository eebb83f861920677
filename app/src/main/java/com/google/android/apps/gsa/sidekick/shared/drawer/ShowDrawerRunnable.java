package com.google.android.apps.gsa.sidekick.shared.drawer;

/** Opens the drawer once the layout that was just made visible has been laid out. */
class ShowDrawerRunnable implements Runnable {
    private final AccountSwitcherDrawerPresenter presenter;

    ShowDrawerRunnable(AccountSwitcherDrawerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // 8388611 is Gravity.START.
        presenter.drawerLayout.openDrawer(8388611);
    }
}
