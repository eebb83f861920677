package com.google.android.apps.gsa.shared.i;

import android.content.Context;
import android.hardware.SensorManager;

import a.a.d_2;
import a.a.k_2;
import d.a.a_2;

public final class SensorManagerProvider implements d_2 {

    private final a_2 contextProvider;

    public SensorManagerProvider(a_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Looks up the "sensor" service on every call; a null from getSystemService is passed on to
     * k_2.b unchanged.
     */
    @Override
    public final Object get() {
        SensorManager provide = ((SensorManager) ((Context) this.contextProvider.get())
                .getSystemService("sensor"));
        return (SensorManager) k_2.b(
                provide,
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
