package com.google.android.apps.gsa.shared.i;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NotificationManagerProvider implements Factory {

    private final Provider contextProvider;

    public NotificationManagerProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Fetched from the "notification" service each time get() runs; a null from getSystemService
     * goes on to Preconditions.checkNotNull.
     */
    @Override
    public final Object get() {
        NotificationManager provide = (NotificationManager) ((Context) contextProvider
                .get()).getSystemService("notification");
        return Preconditions.checkNotNull(provide, "Cannot return null from a non-@Nullable @Provides method");
    }
}
