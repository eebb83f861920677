package com.google.android.apps.gsa.assist;

import android.content.Context;

import com.google.android.apps.gsa.shared.callback.ResultCallback;

/**
 * Asks the Internal to show the opt-in prompt for the given trigger, once the Internal is
 * available.
 */
class ScreenAssistOptInManager$6 implements ResultCallback
{
    final Context val$context;
    final int val$triggeredBy;
    final ScreenAssistOptInManager manager;
    
    ScreenAssistOptInManager$6(final ScreenAssistOptInManager manager, final Context val$context, final int val$triggeredBy) {
        this.manager = manager;
        this.val$context = val$context;
        this.val$triggeredBy = val$triggeredBy;
    }
    
    @Override
    public final void onResult(final Object o) {
        ((ScreenAssistOptInManager$Internal)o).showOptInPrompt(this.val$context, this.val$triggeredBy);
    }
}
