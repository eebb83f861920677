package com.google.android.apps.gsa.assist;

import android.accounts.Account;

import com.google.android.apps.gsa.shared.callback.ResultCallback;

public class ScreenAssistOptInManager$3 implements ResultCallback
{
    final boolean val$value;
    final ScreenAssistOptInManager manager;
    
    public ScreenAssistOptInManager$3(final ScreenAssistOptInManager manager, final boolean val$value) {
        this.manager = manager;
        this.val$value = val$value;
    }
    
    @Override
    public final void onResult(final Object o) {
        final ScreenAssistOptInManager$Internal internal = (ScreenAssistOptInManager$Internal)o;
        final Account account = this.manager.accountProvider.getAccount();
        // With no account, nothing is written.
        if (account != null) {
            final int optInValue = ScreenAssistOptInManager.getOptInValue(this.manager.preferences, account);
            if (this.val$value) {
                // Sets only bit 2 and keeps the rest. For example, 1 becomes 3, while -1 stays -1.
                internal.setOptInValue(optInValue | 0x2);
            }
            else {
                // Clears only bit 2. For example, 3 becomes 1, but -1 becomes -3.
                internal.setOptInValue(optInValue & 0xFFFFFFFD);
            }
        }
    }
}
