package com.google.android.apps.gsa.shared.i;

import android.app.NotificationManager;
import android.content.Context;

import a.a.d_2;
import a.a.k_2;
import d.a.a_2;

public final class NotificationManagerProvider implements d_2 {

    private final a_2 contextProvider;

    public NotificationManagerProvider(a_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Fetched from the "notification" service each time get() runs; a null from getSystemService
     * goes on to k_2.b.
     */
    @Override
    public final Object get() {
        NotificationManager provide = (NotificationManager) ((Context) contextProvider
                .get()).getSystemService("notification");
        return (NotificationManager) k_2.b(provide, "Cannot return null from a non-@Nullable @Provides method");
    }
}
