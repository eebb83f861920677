/*
 * Dagger factory whose get() reports whether the activity manager flags this device as low-RAM,
 * fetching the Context from its provider again on every call.
 */
package com.google.android.apps.gsa.shared.util;

import android.app.ActivityManager;
import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides whether the device reports itself as a low-RAM device.
 */
public final class LowRamDeviceProvider implements Factory {
    private final Provider contextProvider;

    public LowRamDeviceProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // The provider's value is cast to Context, so any other type throws ClassCastException
        // here.
        ActivityManager activityManager = (ActivityManager) ((Context) contextProvider.get()).getSystemService(Context.ACTIVITY_SERVICE);
        return Preconditions.checkNotNull(Boolean.valueOf(activityManager.isLowRamDevice()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
