/*
 * Injects a ThirdPartyWelcomeModule by checking the instance and then handing both of its
 * inherited fields to ModuleFieldInjector, one stored provider for each.
 */
package com.google.android.apps.gsa.extradex.nowcards.thirdparty;

import com.google.android.apps.gsa.extradex.nowcards.module.ModuleFieldInjector;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ThirdPartyWelcomeModuleInjector implements MembersInjector {
    private final Provider dependencyProvider;
    private final Provider rendererProvider;

    @Override
    public final void injectMembers(Object instance) {
        // Fills only the shared module fields; this module needs no other dependencies.
        ThirdPartyWelcomeModule module = (ThirdPartyWelcomeModule) instance;
        // Null instances fail with an explicit message.
        if (module == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Dependencies are injected before the renderer, the same order
        // EmbeddableCardModuleInjector uses for these shared fields.
        ModuleFieldInjector.injectDependencies(module, dependencyProvider);
        ModuleFieldInjector.injectRenderer(module, rendererProvider);
    }

    /**
     * Argument order matters: the first provider feeds injectDependencies and the second feeds
     * injectRenderer, so swapping them sends each provider to the wrong field.
     */
    public ThirdPartyWelcomeModuleInjector(Provider dependencyProvider, Provider rendererProvider) {
        this.dependencyProvider = dependencyProvider;
        this.rendererProvider = rendererProvider;
    }
}
