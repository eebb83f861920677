/*
 * Dagger factory that hands out the NotificationStateDumper from its provider as a
 * NotificationDumpable. The provider is queried on every get, and a null result makes checkNotNull
 * throw NullPointerException with the shown message rather than being injected.
 */
package com.google.android.apps.gsa.sidekick.main.inject;

import com.google.android.apps.gsa.nownotificationlistener.NotificationDumpable;
import com.google.android.apps.gsa.nownotificationlistener.NotificationStateDumper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NotificationListenerFactory implements Factory {
    private final Provider listenerProvider;

    @Override
    public final Object get() {
        NotificationStateDumper notificationStateDumper =
                (NotificationStateDumper) listenerProvider.get();
        return (NotificationDumpable) Preconditions.checkNotNull(notificationStateDumper,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public NotificationListenerFactory(Provider listenerProvider) {
        this.listenerProvider = listenerProvider;
    }
}
