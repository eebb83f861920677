/*
 * Decides, off the main thread, whether the current account is a consumer account, and also holds
 * the reminders helper cached for that account.
 */
package com.google.android.apps.gsa.sidekick.main.reminders;

import android.accounts.Account;

import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.shared.async.HostedInfoFuture;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;

import java.util.concurrent.ExecutionException;

public class RemindersAccountChecker {
  private static final String TAG = RemindersAccountChecker.class.getSimpleName();
  /**
   * Cache read and replaced by RemindersHelperProvider.
   */
  RemindersHelper helper;

  final boolean isConsumerAccount(AccountProvider accountProvider) {
    DatabaseUtil.checkNotMainThread();
    Account account = accountProvider.getAccount();
    if (account == null) {
      return false;
    }
    HostedInfoFuture hostedInfo = new HostedInfoFuture();
    // The request fills the future and get blocks until it does, which is why the main thread is
    // refused above.
    accountProvider.requestHostedInfo(account, hostedInfo);
    try {
      // A hosted account yields false, and any failure to get an answer is treated the same way.
      return !hostedInfo.get();
    } catch (InterruptedException | ExecutionException e) {
      Logger2.e(TAG,
          "Error getting account hosted information, assuming user has no core-service access", e);
      return false;
    }
  }
}
