/*
 * Enum singleton factory that needs no Context: each get() returns SmsManager.getDefault(), which
 * checkNotNull rejects if null.
 */
package com.google.android.apps.gsa.shared.i;

import android.telephony.SmsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public enum SmsManagerProvider implements Factory {

    INSTANCE;

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(SmsManager.getDefault(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
