package com.google.android.apps.gsa.extradex.nowcards.thirdparty;

import com.google.android.apps.gsa.extradex.nowcards.module.ModuleFieldInjector;

public final class ThirdPartyWelcomeModuleInjector implements a.b_2 {
    private final d.a.a_2 dependencyProvider;
    private final d.a.a_2 rendererProvider;

    @Override
    public final void an(Object instance) {
        // Fills only the shared module fields; this module needs no other dependencies.
        ThirdPartyWelcomeModule module = (ThirdPartyWelcomeModule) instance;
        // Null instances fail with an explicit message.
        if (module == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ModuleFieldInjector.injectDependencies(module, dependencyProvider);
        ModuleFieldInjector.injectRenderer(module, rendererProvider);
    }

    public ThirdPartyWelcomeModuleInjector(d.a.a_2 dependencyProvider, d.a.a_2 rendererProvider) {
        this.dependencyProvider = dependencyProvider;
        this.rendererProvider = rendererProvider;
    }
}
