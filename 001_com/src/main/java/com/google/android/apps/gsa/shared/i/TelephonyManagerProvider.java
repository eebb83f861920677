package com.google.android.apps.gsa.shared.i;

import android.content.Context;
import android.telephony.TelephonyManager;

import a.a.d_2;
import a.a.k_2;
import d.a.a_2;

public final class TelephonyManagerProvider implements d_2 {

    private final a_2 contextProvider;

    public TelephonyManagerProvider(a_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Looks up the "phone" service on every call; a null from getSystemService goes to k_2.b
     * unchanged.
     */
    @Override
    public final Object get() {
        return (TelephonyManager) k_2.b(
                (TelephonyManager) ((Context) contextProvider.get()).getSystemService("phone"),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
