/*
 * Handles the account-update broadcast that restoreAccount registers. It picks an opt-in type from
 * preferences and passes the new account to the presenter's selectAccount.
 */
package com.google.android.apps.gsa.sidekick.shared.drawer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AccountUpdateReceiver extends BroadcastReceiver {
   final AccountSwitcherDrawerPresenter presenter;

   AccountUpdateReceiver(AccountSwitcherDrawerPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      // Broadcasts without an account_name extra are ignored.
      if(intent.hasExtra("account_name")) {
         String accountName = intent.getStringExtra("account_name");
         this.presenter.preferences.ensureLoaded();
         // The first-run flag wins over the express flag; with neither flag set, the value is -1.
         byte optInType;
         if(this.presenter.preferences.getBoolean("GSAPrefs.show_first_run_optin", false)) {
            optInType = 1;
         } else if(this.presenter.preferences.getBoolean("GSAPrefs.show_express_optin", false)) {
            optInType = 2;
         } else {
            optInType = -1;
         }

         // Sends the intent only with auto switch enabled, a switch this presenter broadcast, a
         // non-null name and an opt-in flag set. The pending flag is then cleared for later
         // broadcasts.
         boolean shouldSendIntent = this.presenter.autoSwitchEnabled && this.presenter.accountSwitchPending && accountName != null && optInType != -1;
         this.presenter.selectAccount(accountName, shouldSendIntent, optInType);
         this.presenter.accountSwitchPending = false;
      }

   }
}
