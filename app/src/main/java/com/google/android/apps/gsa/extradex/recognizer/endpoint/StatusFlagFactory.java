/*
 * Dagger factory that supplies a boolean derived from the audio router's route type, reading the
 * router from its provider on each get.
 */
package com.google.android.apps.gsa.extradex.recognizer.endpoint;

import dagger.internal.Factory;

import com.google.android.apps.gsa.speech.audio.AudioRouter;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StatusFlagFactory implements Factory {
    private final Provider statusProvider;

    @Override
    public final Object get() {
        // Because the router is fetched per call, a changed route shows up on the next get.
        AudioRouter router = (AudioRouter) this.statusProvider.get();
        // True only when the router reports route type 0. Any other route type yields false.
        return Preconditions.checkNotNull(router.getRouteType() == 0,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public StatusFlagFactory(Provider statusProvider) {
        this.statusProvider = statusProvider;
    }

    /**
     * Each call returns a new factory around the same provider.
     */
    public static Factory create(Provider statusProvider) {
        return new StatusFlagFactory(statusProvider);
    }
}
