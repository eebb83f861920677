/*
 * Injects a ServerCardViewFactory. Card services are set first, through EntryCardBuilderInjector,
 * and then the third party factory and the server module renderer are taken from their providers.
 * The static create method only wraps the constructor and takes the providers in the same order.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.builder.EntryCardBuilderInjector;
import com.google.android.apps.gsa.extradex.nowcards.servermodules.ServerModuleRenderer;
import com.google.android.apps.gsa.extradex.nowcards.thirdparty.ThirdPartyCardFactory;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ServerCardViewFactoryMembersInjector implements MembersInjector {
    private final Provider cardServicesProvider;
    private final Provider thirdPartyCardFactoryProvider;
    private final Provider serverModuleProvider;

    @Override
    public final void injectMembers(Object obj) {
        // The cast comes before the null check, so null reaches the NullPointerException below
        // while an object of another class throws ClassCastException.
        ServerCardViewFactory serverViewFactory = (ServerCardViewFactory) obj;
        if (serverViewFactory == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        EntryCardBuilderInjector.injectServices(serverViewFactory, this.cardServicesProvider);
        serverViewFactory.thirdPartyCardFactory = (ThirdPartyCardFactory) this.thirdPartyCardFactoryProvider.get();
        serverViewFactory.serverModule = (ServerModuleRenderer) this.serverModuleProvider.get();
    }

    /**
     * Argument order matters: card services, then third party factory, then server module
     * renderer.
     */
    public ServerCardViewFactoryMembersInjector(Provider provider, Provider provider2, Provider provider3) {
        this.cardServicesProvider = provider;
        this.thirdPartyCardFactoryProvider = provider2;
        this.serverModuleProvider = provider3;
    }

    /**
     * Equivalent to calling the constructor, with the providers in the same positions.
     */
    public static MembersInjector create(Provider provider, Provider provider2, Provider provider3) {
        return new ServerCardViewFactoryMembersInjector(provider, provider2, provider3);
    }
}
