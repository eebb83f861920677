package com.google.android.apps.gsa.shared.i;

import android.content.Context;
import android.os.PowerManager;

import a.a.d_2;
import a.a.k_2;
import d.a.a_2;

public final class PowerManagerProvider implements d_2 {

    private final a_2 contextProvider;

    public PowerManagerProvider(a_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Looks up the "power" service on every call; a null from getSystemService is passed on to
     * k_2.b unchanged.
     */
    @Override
    public final Object get() {
        PowerManager provide = ((PowerManager) ((Context) this.contextProvider.get())
                .getSystemService("power"));
        return (PowerManager) k_2.b(
                provide,
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
