package com.google.android.apps.gsa.assist;

import android.view.View;

import com.google.android.apps.gsa.shared.callback.ResultCallback;

/**
 * Shows the opt-in in the given view. The Now-cards state is evaluated when the Internal is
 * delivered.
 */
class ScreenAssistOptInManager$4 implements ResultCallback
{
    final View val$view;
    final ScreenAssistOptInManager$Callbacks val$callbacks;
    final int val$triggeredBy;
    final ScreenAssistOptInManager manager;
    
    ScreenAssistOptInManager$4(final ScreenAssistOptInManager manager, final View val$view, final ScreenAssistOptInManager$Callbacks val$callbacks, final int val$triggeredBy) {
        this.manager = manager;
        this.val$view = val$view;
        this.val$callbacks = val$callbacks;
        this.val$triggeredBy = val$triggeredBy;
    }
    
    @Override
    public final void onResult(final Object o) {
        ((ScreenAssistOptInManager$Internal)o).showOptIn(this.val$view, this.val$callbacks, this.val$triggeredBy, this.manager.isNowCardsEnabled());
    }
}
