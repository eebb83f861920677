package com.google.android.apps.gsa.reminders;

import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;

/** Reminders can be used when the user has them on and there is an account to keep them in. */
public class RemindersAvailability {
    private final ReminderSettings settings;
    private final AccountProvider accountProvider;

    public RemindersAvailability(ReminderSettings settings, AccountProvider accountProvider) {
        this.settings = settings;
        this.accountProvider = accountProvider;
    }

    public boolean isAvailable() {
        return this.settings.isEnabled() && this.accountProvider.getCurrentAccount() != null;
    }
}
