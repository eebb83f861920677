package com.google.android.apps.gsa.shared.i;

import android.content.Context;
import android.telephony.TelephonyManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TelephonyManagerProvider implements Factory {

    private final Provider contextProvider;

    public TelephonyManagerProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Looks up the "phone" service on every call; a null from getSystemService goes to Preconditions.checkNotNull
     * unchanged.
     */
    @Override
    public final Object get() {
        return Preconditions.checkNotNull(
                (TelephonyManager) ((Context) contextProvider.get()).getSystemService("phone"),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
