package com.google.android.apps.gsa.shared.i;

import android.content.Context;
import android.os.PowerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PowerManagerProvider implements Factory {

    private final Provider contextProvider;

    public PowerManagerProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Looks up the "power" service on every call; a null from getSystemService is passed on to
     * Preconditions.checkNotNull unchanged.
     */
    @Override
    public final Object get() {
        PowerManager provide = ((PowerManager) ((Context) this.contextProvider.get())
                .getSystemService("power"));
        return Preconditions.checkNotNull(
                provide,
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
