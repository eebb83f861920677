/*
 * Supplies the CoreComponent by unwrapping a VelvetInjectorComponent from the wrapped Provider.
 */
package com.google.android.apps.gsa.velvet;

import com.google.android.apps.gsa.injection.CoreComponent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VelvetBindingFactory implements Factory {
    private final VelvetModule2 module;
    private final Provider componentProvider;

    public VelvetBindingFactory(VelvetModule2 velvetModule2, Provider provider) {
        this.module = velvetModule2;
        this.componentProvider = provider;
    }

    @Override
    public final Object get() {
        VelvetModule2 velvetModule2 = this.module;
        // A null from the provider throws NullPointerException with this message; otherwise the
        // object is returned as a CoreComponent.
        return (CoreComponent) Preconditions.checkNotNull((VelvetInjectorComponent) this.componentProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
