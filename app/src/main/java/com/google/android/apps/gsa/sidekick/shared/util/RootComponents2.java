package com.google.android.apps.gsa.sidekick.shared.util;

import android.content.Intent;

/**
 * Builds the intent that starts the Now opt-in (NewOptInActivity), filling the extras it reads:
 * opt_in_source, opt_in_mode, account_name and skip_launch_velvet.
 */
public class RootComponents2 {
    static final String PACKAGE = "com.skt.rsm.navibox";
    static final String OPT_IN_ACTIVITY = "com.google.android.apps.gsa.sidekick.main.optin.NewOptInActivity";

    /** The opt_in_source the caller names (9 for the launcher, 8 for the now overlay). */
    private final int source;
    /** The opt_in_mode: 1 for the first-run opt-in, 2 for the express one. */
    public int optInType = 1;
    public String accountName;
    /** The caller waits for the result, so the opt-in must not go on into the search app. */
    public boolean hasCallback;
    public boolean noCallback;
    /** Started after an account change from a screen that is already showing. */
    public boolean fromAccountChange;

    public RootComponents2(int source) {
        this.source = source;
    }

    public Intent buildIntent() {
        Intent intent = new Intent().setClassName(PACKAGE, OPT_IN_ACTIVITY);
        intent.putExtra("opt_in_source", source);
        intent.putExtra("opt_in_mode", optInType);
        if (accountName != null) {
            intent.putExtra("account_name", accountName);
        }
        intent.putExtra("skip_launch_velvet", hasCallback || fromAccountChange);
        if (fromAccountChange) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public Intent build() {
        return buildIntent();
    }
}
