package com.google.android.apps.gsa.velour.dynamichosts.api;

import com.google.android.libraries.velour.api.FeatureHandle;

public final class VelourFeedbackDataFactory implements a.a.d_2 {
    private final d.a.a_2 velourProvider;

    @Override
    public final Object get() {
        // Builds a new VelourFeedbackData on every call, from whatever handle the provider returns
        // at that moment.
        return new VelourFeedbackData(((FeatureHandle) this.velourProvider.get()));
    }

    public VelourFeedbackDataFactory(d.a.a_2 velourProvider) {
        this.velourProvider = velourProvider;
    }
}
