package com.google.android.apps.gsa.extradex.nowcards.module;

import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.helper.CardHelper;

import javax.inject.Provider;

/**
 * Injects the two fields that every CardModuleFactory shares, before a subclass's injector fills
 * its own: the card action listener, then the helper that each presenter gets. The injectors of
 * the module factories name the same two steps in several ways; each call takes a fresh get() of
 * its provider.
 */
public final class ModuleFieldInjector {
    private ModuleFieldInjector() {
    }

    public static void injectCardActionListener(CardModuleFactory instance, Provider cardActionListenerProvider) {
        instance.cardActionListener = (CardActionListener) cardActionListenerProvider.get();
    }

    public static void injectHelperFactory(CardModuleFactory instance, Provider helperProvider) {
        instance.cardHelper = (CardHelper) helperProvider.get();
    }

    public static void injectBaseDependency(CardModuleFactory instance, Provider cardActionListenerProvider) {
        injectCardActionListener(instance, cardActionListenerProvider);
    }

    public static void injectTextResolver(CardModuleFactory instance, Provider helperProvider) {
        injectHelperFactory(instance, helperProvider);
    }

    public static void injectDependencies(CardModuleFactory instance, Provider cardActionListenerProvider) {
        injectCardActionListener(instance, cardActionListenerProvider);
    }

    public static void injectRenderer(CardModuleFactory instance, Provider helperProvider) {
        injectHelperFactory(instance, helperProvider);
    }

    public static void injectBaseMembers(CardModuleFactory instance, Provider cardActionListenerProvider) {
        injectCardActionListener(instance, cardActionListenerProvider);
    }

    public static void injectModuleHelper(CardModuleFactory instance, Provider helperProvider) {
        injectHelperFactory(instance, helperProvider);
    }
}
