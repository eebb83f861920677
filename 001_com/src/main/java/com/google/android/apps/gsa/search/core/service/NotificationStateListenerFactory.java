package com.google.android.apps.gsa.search.core.service;

import android.content.Context;

public final class NotificationStateListenerFactory implements a.a.d_2 {
    private final d.a.a_2 serviceProvider;
    private final d.a.a_2 contextProvider;
    private final d.a.a_2 detectionListenerProvider;
    private final d.a.a_2 audioSessionConfigProvider;

    public NotificationStateListenerFactory(d.a.a_2 serviceProvider,
    		d.a.a_2 contextProvider, d.a.a_2 detectionListenerProvider,
    		d.a.a_2 audioSessionConfigProvider) {
        this.serviceProvider = serviceProvider;
        this.contextProvider = contextProvider;
        this.detectionListenerProvider = detectionListenerProvider;
        this.audioSessionConfigProvider = audioSessionConfigProvider;
    }

    /**
     * Each call builds a new listener. The context is fetched now, while the service, detection
     * listener and audio config providers go through a.a.c_2.d. The argument order must match the
     * listener's constructor.
     */
    @Override
    public final Object get() {
        return new NotificationStateListener(
        		a.a.c_2.d(serviceProvider),
        		(Context)this.contextProvider.get(),
        		a.a.c_2.d(detectionListenerProvider),
        		a.a.c_2.d(audioSessionConfigProvider)
        		);
    }
}
