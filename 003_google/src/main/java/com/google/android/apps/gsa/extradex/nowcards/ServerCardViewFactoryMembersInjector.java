package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.builder.EntryCardBuilderInjector;
import com.google.android.apps.gsa.extradex.nowcards.servermodules.ServerModuleRenderer;
import com.google.android.apps.gsa.extradex.nowcards.thirdparty.ThirdPartyCardFactory;

public final class ServerCardViewFactoryMembersInjector implements a.b_2 {
    private final d.a.a_2 cardServicesProvider;
    private final d.a.a_2 thirdPartyCardFactoryProvider;
    private final d.a.a_2 serverModuleProvider;

    /**
     * Rejects a null target with NullPointerException before querying any provider.
     */
    @Override
    public final void an(Object obj) {
        ServerCardViewFactory serverViewFactory = (ServerCardViewFactory) obj;
        if (serverViewFactory == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Card services go in first, then the two renderers; each provider is queried once per
        // call.
        EntryCardBuilderInjector.injectServices(serverViewFactory, this.cardServicesProvider);
        serverViewFactory.thirdPartyCardFactory = (ThirdPartyCardFactory) this.thirdPartyCardFactoryProvider.get();
        serverViewFactory.serverModule = (ServerModuleRenderer) this.serverModuleProvider.get();
    }

    public ServerCardViewFactoryMembersInjector(d.a.a_2 provider, d.a.a_2 provider2, d.a.a_2 provider3) {
        this.cardServicesProvider = provider;
        this.thirdPartyCardFactoryProvider = provider2;
        this.serverModuleProvider = provider3;
    }

    /**
     * Static shortcut for the constructor. The argument order must match: card services,
     * third-party factory, then server module renderer.
     */
    public static a.b_2 create(d.a.a_2 provider, d.a.a_2 provider2, d.a.a_2 provider3) {
        return new ServerCardViewFactoryMembersInjector(provider, provider2, provider3);
    }
}
