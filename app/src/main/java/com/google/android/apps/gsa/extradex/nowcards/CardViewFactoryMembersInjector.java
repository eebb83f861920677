/*
 * Sets a CardViewFactoryImpl's dependencies from three providers. Card services go first, through
 * EntryCardBuilderInjector, and then the card helper and the sidekick helper are assigned
 * directly.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.builder.EntryCardBuilderInjector;
import com.google.android.apps.gsa.sidekick.shared.helper.CardHelper;
import com.google.android.apps.gsa.sidekick.shared.helper.SidekickHelper;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CardViewFactoryMembersInjector implements MembersInjector {
    private final Provider cardServicesProvider;
    private final Provider helperProvider;
    private final Provider sidekickHelperProvider;

    @Override
    public final void injectMembers(Object obj) {
        // The cast precedes the null check, so an object of another class throws
        // ClassCastException while null reaches the explicit NullPointerException.
        CardViewFactoryImpl viewFactory = (CardViewFactoryImpl) obj;
        if (viewFactory == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        EntryCardBuilderInjector.injectServices(viewFactory, this.cardServicesProvider);
        viewFactory.helper = (CardHelper) this.helperProvider.get();
        viewFactory.sidekickHelper = (SidekickHelper) this.sidekickHelperProvider.get();
    }

    /**
     * Providers are positional: card services, card helper, then sidekick helper.
     */
    public CardViewFactoryMembersInjector(Provider provider, Provider provider2, Provider provider3) {
        this.cardServicesProvider = provider;
        this.helperProvider = provider2;
        this.sidekickHelperProvider = provider3;
    }
}
