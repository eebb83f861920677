package com.google.android.apps.gsa.shared.intentfactory;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Binds a plug-in's factory of dynamic intents, as the components package's module does. */
public final class DynamicIntentFactoryModule {
    private DynamicIntentFactoryModule() {}

    public static Factory create(Provider contextProvider, Provider featureProvider) {
        return com.google.android.apps.gsa.shared.components.DynamicIntentFactoryModule.provideDynamicIntentFactory(contextProvider, featureProvider);
    }
}
