/*
 * Dagger members injector for EmbeddableCardModule. The dependencies and the renderer are passed
 * to ModuleFieldInjector helpers, while the card factory is written directly into the
 * package-visible field.
 */
package com.google.android.apps.gsa.extradex.nowcards.embeddable;

import com.google.android.apps.gsa.extradex.nowcards.module.ModuleFieldInjector;
import com.google.android.apps.gsa.search.shared.nativesrpui.CardFactory;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class EmbeddableCardModuleInjector implements MembersInjector {
    private final Provider dependencyProvider;
    private final Provider rendererProvider;
    private final Provider cardFactoryProvider;

    @Override
    public final void injectMembers(Object instance) {
        EmbeddableCardModule module = (EmbeddableCardModule) instance;
        // A null instance is rejected before any provider is used.
        if (module == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ModuleFieldInjector.injectDependencies(module, dependencyProvider);
        ModuleFieldInjector.injectRenderer(module, rendererProvider);
        // Filling this field is what lets createPresenter return a presenter instead of null.
        module.cardFactory = (CardFactory) this.cardFactoryProvider.get();
    }

    public EmbeddableCardModuleInjector(Provider dependencyProvider,
            Provider rendererProvider, Provider cardFactoryProvider) {
        this.dependencyProvider = dependencyProvider;
        this.rendererProvider = rendererProvider;
        this.cardFactoryProvider = cardFactoryProvider;
    }
}
