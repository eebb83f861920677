package com.google.android.apps.gsa.shared.i;

import android.app.AlarmManager;
import android.content.Context;

import a.a.d_2;
import a.a.k_2;
import d.a.a_2;

public final class AlarmManagerProvider implements d_2 {

    private final a_2 contextProvider;

    public AlarmManagerProvider(a_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Looks up the "alarm" service on every call; a null from getSystemService is passed on
     * unchanged.
     */
    @Override
    public final Object get() {
        AlarmManager provide = (AlarmManager) ((Context) this.contextProvider.get())
                .getSystemService("alarm");
        return (AlarmManager) k_2.b(provide, "Cannot return null from a non-@Nullable @Provides method");
    }
}
