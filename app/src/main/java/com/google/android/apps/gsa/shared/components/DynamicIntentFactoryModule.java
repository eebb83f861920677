package com.google.android.apps.gsa.shared.components;

import android.content.Context;
import com.google.android.libraries.velour.api.DynamicIntentFactory;
import com.google.android.libraries.velour.api.FeatureHandle;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Binds the factory of intents for a feature's dynamic components.
 */
public class DynamicIntentFactoryModule {
    /** An intent factory bound to the application context and the feature's session. */
    public static Factory provideDynamicIntentFactory(final Provider contextProvider, final Provider sessionProvider) {
        return () -> Preconditions.checkNotNull(new DynamicIntentFactory(
                (Context) contextProvider.get(), (FeatureHandle) sessionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
