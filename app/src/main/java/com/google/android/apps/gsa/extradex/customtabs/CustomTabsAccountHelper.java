/*
 * Exposes the current account name and account count through the CustomTabsSession interface,
 * refreshing both from an AccountProvider whenever a different callback is registered. It
 * subscribes to the provider only while a callback is set, and notifyListener forwards to that
 * callback's onSessionEnded.
 */
package com.google.android.apps.gsa.extradex.customtabs;

import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.shared.customtabs.CustomTabsSession;
import com.google.android.apps.gsa.shared.customtabs.CustomTabsCallback;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

/**
 * Provides integration with customtabs by using {@link AccountProvider}.
 */
public class CustomTabsAccountHelper implements CustomTabsSession {

  private CustomTabsCallback listener;
  private final AccountProvider accountProvider;
  private final AccountChangeListener accountListener;

  String accountName;
  /**
   * Stays -1 until the first registerCallback with a new callback. Because getVersionCode returns
   * it, -1 means the accounts have not been read yet.
   */
  int accountCount = -1;

  public CustomTabsAccountHelper(AccountProvider accountProvider) {
    this.accountProvider = accountProvider;
    this.accountListener = new AccountChangeListener(this);
  }

  @Override
  public final int getVersionCode() {
    return accountCount;
  }

  @Override
  public final String getPackageName() {
    return accountName;
  }

  @Override
  public final void registerCallback(CustomTabsCallback listener) {
    // Registering the same callback again does nothing. Swapping one non-null callback for another
    // keeps the single provider subscription: it is added only on a change from null to non-null
    // and removed only on a change from non-null to null.
    if (this.listener != listener) {
      if (listener == null) {
        accountProvider.removeListener(accountListener);
      } else if (this.listener == null) {
        accountProvider.addListener(accountListener);
      }

      String name = accountProvider.getAccountName();
      if (name == null) {
        name = "";
      }
      accountName = name;
      accountCount = accountProvider.getAccounts().length;

      this.listener = listener;
      notifyListener();
    }
  }

  final void notifyListener() {
    if (listener != null) {
      listener.onSessionEnded();
    }
  }

  public void dump(Dumper dumper) {
    dumper.dumpTitle("GsaCustomTabsAccountHelper");
    dumper.forKey("number of accounts").dumpValue(Redactable.nonSensitive(accountCount));
    dumper.forKey("primary account name").dumpValue(Redactable.sensitive(accountName));
  }
}
