// Stand-in for Play services' client library (com.google.android.gms.people.accountswitcherview's
// window insets listener): hands the container's top inset to the switcher view.
package com.google.android.gms.people.accountswitcherview;

import android.view.View;
import android.view.WindowInsets;

public final class j implements View.OnApplyWindowInsetsListener {
    private final AccountSwitcherView view;

    public j(AccountSwitcherView view) {
        this.view = view;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        this.view.setInsetTop(insets.getSystemWindowInsetTop());
        return insets;
    }
}
