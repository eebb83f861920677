/*
 * Dagger factory that builds a new VelourFeedbackData around the FeatureHandle supplied by the
 * provider.
 */
package com.google.android.apps.gsa.velour.dynamichosts.api;

import com.google.android.libraries.velour.api.FeatureHandle;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class VelourFeedbackDataFactory implements Factory {
    private final Provider velourProvider;

    @Override
    public final Object get() {
        // Queries the provider on every call, so each result wraps its current handle.
        return new VelourFeedbackData(((FeatureHandle) this.velourProvider.get()));
    }

    public VelourFeedbackDataFactory(Provider velourProvider) {
        this.velourProvider = velourProvider;
    }
}
