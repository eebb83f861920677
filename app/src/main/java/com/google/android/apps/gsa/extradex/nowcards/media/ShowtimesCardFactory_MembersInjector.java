/*
 * Dagger members injector for ShowtimesCardFactory. injectMembers casts the instance and delegates
 * to BaseCardFactory_MembersInjector, which sets the scroll listener from the held provider.
 */
package com.google.android.apps.gsa.extradex.nowcards.media;

import com.google.android.apps.gsa.extradex.nowcards.base.BaseCardFactory_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShowtimesCardFactory_MembersInjector implements MembersInjector {
    private final Provider provider;

    public static MembersInjector create(Provider provider) {
        return new ShowtimesCardFactory_MembersInjector(provider);
    }

    @Override
    public final void injectMembers(Object instance) {
        ShowtimesCardFactory showtimesCardFactory = (ShowtimesCardFactory) instance;
        // Casting null does not throw, so this check is what rejects a null instance. A
        // non-ShowtimesCardFactory argument fails earlier, with ClassCastException at the cast.
        if (showtimesCardFactory == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseCardFactory_MembersInjector.injectScrollListener(showtimesCardFactory, this.provider);
    }

    public ShowtimesCardFactory_MembersInjector(Provider provider) {
        this.provider = provider;
    }
}
