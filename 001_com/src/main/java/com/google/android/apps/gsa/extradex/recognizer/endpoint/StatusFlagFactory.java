package com.google.android.apps.gsa.extradex.recognizer.endpoint;

import a.a.k_2;

import com.google.android.apps.gsa.speech.audio.AudioRouter;

public final class StatusFlagFactory implements a.a.d_2 {
    private final d.a.a_2 statusProvider;

    @Override
    public final Object get() {
        AudioRouter router = (AudioRouter) this.statusProvider.get();
        // True only when the router reports route type 0. Any other route type yields false.
        return (Boolean) k_2.b(router.getRouteType() == 0,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public StatusFlagFactory(d.a.a_2 statusProvider) {
        this.statusProvider = statusProvider;
    }

    public static a.a.d_2 create(d.a.a_2 statusProvider) {
        return new StatusFlagFactory(statusProvider);
    }
}
