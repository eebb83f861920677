package com.google.android.libraries.velour.api;

import android.content.Context;

/**
 * Makes the intents that start a plugin's dynamic components; it is bound to the application
 * context and the feature it serves.
 */
public class DynamicIntentFactory {
    private final Context context;
    private final FeatureHandle featureHandle;

    public DynamicIntentFactory(Context context, FeatureHandle featureHandle) {
        this.context = context;
        this.featureHandle = featureHandle;
    }
}
