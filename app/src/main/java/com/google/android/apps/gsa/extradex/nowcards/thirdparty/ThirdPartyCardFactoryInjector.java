/*
 * Fills the scroll listener on a ThirdPartyCardFactory, which createCard then hands to every
 * ThirdPartyInfoCard it builds.
 */
package com.google.android.apps.gsa.extradex.nowcards.thirdparty;

import com.google.android.apps.gsa.extradex.nowcards.base.EntryCardFactoryFieldInjector;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ThirdPartyCardFactoryInjector implements MembersInjector {
    private final Provider provider;

    /**
     * The cast comes before the null check, so a non-factory object throws ClassCastException,
     * while null passes the cast and reaches the explicit check.
     */
    @Override
    public final void injectMembers(Object instance) {
        // Sets the factory's scroll listener from the provider; null instances fail with an
        // explicit message.
        ThirdPartyCardFactory factory = (ThirdPartyCardFactory) instance;
        if (factory == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        EntryCardFactoryFieldInjector.injectScrollListener(factory, this.provider);
    }

    public ThirdPartyCardFactoryInjector(Provider provider) {
        this.provider = provider;
    }
}
