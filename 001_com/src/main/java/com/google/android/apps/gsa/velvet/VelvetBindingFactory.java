package com.google.android.apps.gsa.velvet;

import com.google.android.apps.gsa.injection.CoreComponent;

/**
 * Provides the root injector component as the CoreComponent binding.
 */
public final class VelvetBindingFactory implements a.a.d_2 {
    private final VelvetModule2 module;
    private final d.a.a_2 componentProvider;

    public VelvetBindingFactory(VelvetModule2 velvetModule2, d.a.a_2 provider) {
        this.module = velvetModule2;
        this.componentProvider = provider;
    }

    @Override
    public final Object get() {
        VelvetModule2 velvetModule2 = this.module;
        // The cast to CoreComponent always succeeds because VelvetInjectorComponent extends it.
        // The message states that this binding must not yield null.
        return (CoreComponent) a.a.k_2.b((VelvetInjectorComponent) this.componentProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
