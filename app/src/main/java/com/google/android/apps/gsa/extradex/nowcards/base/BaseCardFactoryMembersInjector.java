package com.google.android.apps.gsa.extradex.nowcards.base;

import javax.inject.Provider;

/**
 * Injects the base members (the scroll listener) of a BaseCardFactory subclass before the
 * subclass's own injector fills its fields.
 */
public final class BaseCardFactoryMembersInjector {
    private BaseCardFactoryMembersInjector() {
    }

    public static void injectBaseMembers(BaseCardFactory instance, Provider scrollListenerProvider) {
        BaseCardFactory_MembersInjector.injectScrollListener(instance, scrollListenerProvider);
    }
}
