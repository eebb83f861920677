package com.google.android.apps.gsa.search.core.service;

import android.content.Context;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NotificationStateListenerFactory implements Factory {
    private final Provider serviceProvider;
    private final Provider contextProvider;
    private final Provider detectionListenerProvider;
    private final Provider audioSessionConfigProvider;

    public NotificationStateListenerFactory(Provider serviceProvider,
    		Provider contextProvider, Provider detectionListenerProvider,
    		Provider audioSessionConfigProvider) {
        this.serviceProvider = serviceProvider;
        this.contextProvider = contextProvider;
        this.detectionListenerProvider = detectionListenerProvider;
        this.audioSessionConfigProvider = audioSessionConfigProvider;
    }

    /**
     * Each call builds a new listener. The context is fetched now, while the service, detection
     * listener and audio config providers go through DoubleCheck.lazy. The argument order must match the
     * listener's constructor.
     */
    @Override
    public final Object get() {
        return new NotificationStateListener(
        		DoubleCheck.lazy(serviceProvider),
        		(Context)this.contextProvider.get(),
        		DoubleCheck.lazy(detectionListenerProvider),
        		DoubleCheck.lazy(audioSessionConfigProvider)
        		);
    }
}
