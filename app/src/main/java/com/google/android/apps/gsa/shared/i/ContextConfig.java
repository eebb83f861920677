/*
 * Holds a Context, rejected with NullPointerException when null, together with an enabled flag
 * that EnabledProvider reads.
 */
package com.google.android.apps.gsa.shared.i;

import com.google.common.base.Preconditions;
import android.content.Context;


public class ContextConfig {
    final Context context;
    final boolean enabled;

    public ContextConfig(Context context, boolean enabled) {
        this.context = Preconditions.checkNotNull(context);
        this.enabled = enabled;
    }
}
