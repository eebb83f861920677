package com.google.android.apps.gsa.shared.i;

import android.content.Context;
import android.hardware.SensorManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SensorManagerProvider implements Factory {

    private final Provider contextProvider;

    public SensorManagerProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Looks up the "sensor" service on every call; a null from getSystemService is passed on to
     * Preconditions.checkNotNull unchanged.
     */
    @Override
    public final Object get() {
        SensorManager provide = ((SensorManager) ((Context) this.contextProvider.get())
                .getSystemService("sensor"));
        return Preconditions.checkNotNull(
                provide,
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
