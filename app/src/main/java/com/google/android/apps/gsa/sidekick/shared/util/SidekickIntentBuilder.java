package com.google.android.apps.gsa.sidekick.shared.util;

import android.content.Intent;

/**
 * Builds the intent that takes the user to Now from a given source: the Now opt-in when it is to be
 * shown (built by RootComponents2, which NewOptInActivity reads), else the Now screen, opened at the
 * given destination.
 */
public class SidekickIntentBuilder {
    static final String NOW_ACTIVITY = "com.google.android.apps.gsa.searchnow.SearchNowActivity";

    private final int source;
    public String accountName;
    /** The account was just changed from a screen that is already showing. */
    public boolean accountChanged;
    public boolean showOptIn;
    public int optInType = 1;
    /** Which part of the Now screen to open; 0 is its start. */
    public int destination;

    public SidekickIntentBuilder(int source) {
        this.source = source;
    }

    public Intent build() {
        if (showOptIn) {
            RootComponents2 optIn = new RootComponents2(source);
            optIn.optInType = optInType;
            optIn.accountName = accountName;
            optIn.fromAccountChange = accountChanged;
            return optIn.buildIntent();
        }
        Intent intent = new Intent().setClassName(RootComponents2.PACKAGE, NOW_ACTIVITY);
        intent.putExtra("source", source);
        intent.putExtra("destination", destination);
        if (accountName != null) {
            intent.putExtra("account_name", accountName);
        }
        if (accountChanged) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
