package com.google.android.apps.gsa.shared.intents;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Binds a plug-in's factory of dynamic intents, as DynamicIntentFactoryModule does. */
public final class DynamicIntentFactories {
    private DynamicIntentFactories() {}

    public static Factory create(Provider contextProvider, Provider featureProvider) {
        return com.google.android.apps.gsa.shared.components.DynamicIntentFactoryModule.provideDynamicIntentFactory(contextProvider, featureProvider);
    }
}
