package com.google.android.apps.gsa.shared.i;

import android.telephony.SmsManager;

import a.a.d_2;
import a.a.k_2;

/**
 * Enum singleton; SmsManager.getDefault() needs no context, so there is no constructor argument.
 */
public enum SmsManagerProvider implements d_2 {

    INSTANCE;

    @Override
    public final Object get() {
        return (SmsManager) k_2.b(SmsManager.getDefault(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
