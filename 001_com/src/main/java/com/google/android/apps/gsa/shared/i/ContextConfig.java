package com.google.android.apps.gsa.shared.i;

import android.content.Context;

import com.google.common.base.ag;

/**
 * Holds the context and flag that ContextProvider and EnabledProvider read.
 */
public class ContextConfig {
    final Context context;
    final boolean enabled;

    public ContextConfig(Context context, boolean enabled) {
        this.context = (Context) ag.bA(context);
        this.enabled = enabled;
    }
}
