package com.google.android.apps.gsa.assist;

import android.os.Bundle;

import com.google.android.apps.gsa.search.shared.assist.AssistLauncher;
import com.google.android.apps.gsa.shared.callback.ResultCallback;

public class ScreenAssistOptInManager$5 implements ResultCallback
{
    final int val$action;
    final Bundle val$extras;
    final ScreenAssistOptInManager manager;
    
    public ScreenAssistOptInManager$5(final ScreenAssistOptInManager manager, final int val$action, final Bundle val$extras) {
        this.manager = manager;
        this.val$action = val$action;
        this.val$extras = val$extras;
    }
    
    @Override
    public final void onResult(final Object o) {
        int val$action = 0;
        final ScreenAssistOptInManager$Internal screenAssistOptInManager$Internal = (ScreenAssistOptInManager$Internal)o;
        // Maps the prompt result to the stored opt-in value.
        switch (this.val$action) {
            // Action 0 stores 1 (accepted). Action 2 stores -1 (unset). Any other action stores 0,
            // which clears every bit, including the secondary one.
            default: {
                val$action = 0;
                break;
            }
            case 0:
                val$action = 1;
                break;
            case 2:
                val$action = -1;
                break;
        }
        screenAssistOptInManager$Internal.setOptInValue(val$action);
        // The extras must be non-null. A missing key reads as false. Assist is relaunched only
        // after the value has been stored.
        if (this.val$extras.getBoolean("resume_assist")) {
            new AssistLauncher(this.manager.context).launch(2, false, null);
        }
    }
}
