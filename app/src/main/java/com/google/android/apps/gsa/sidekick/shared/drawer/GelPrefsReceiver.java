package com.google.android.apps.gsa.sidekick.shared.drawer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the saved account name into the presenter and refreshes owners when prefs are synced.
 * This bypasses selectAccount, so no account intent or onAccountChanged call follows.
 */
class GelPrefsReceiver extends BroadcastReceiver {
   final AccountSwitcherDrawerPresenter presenter;

   GelPrefsReceiver(AccountSwitcherDrawerPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      this.presenter.selectedAccountName = this.presenter.loadSavedAccountName();
      this.presenter.refreshOwners();
   }
}
