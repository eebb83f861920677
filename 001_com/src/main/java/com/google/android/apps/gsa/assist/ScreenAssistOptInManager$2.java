package com.google.android.apps.gsa.assist;

import android.content.Context;

import com.google.android.apps.gsa.shared.callback.ResultCallback;

/**
 * Forwards an opt-in change to the Internal. The Now-cards state is read when the Internal
 * arrives, not when this callback is built.
 */
public class ScreenAssistOptInManager$2 implements ResultCallback
{
    final Context val$context;
    final boolean val$value;
    final AssistUtils utils;
    final ScreenAssistOptInManager manager;
    
    public ScreenAssistOptInManager$2(final ScreenAssistOptInManager manager, final Context val$context, final boolean val$value,
                                     final AssistUtils utils) {
        this.manager = manager;
        this.val$context = val$context;
        this.val$value = val$value;
        this.utils = utils;
    }
    
    @Override
    public final void onResult(final Object o) {
        ((ScreenAssistOptInManager$Internal)o).applyOptIn(this.val$context, this.val$value, this.utils, this.manager.isNowCardsEnabled());
    }
}
