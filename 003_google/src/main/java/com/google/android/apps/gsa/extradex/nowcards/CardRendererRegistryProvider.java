package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.libraries.core.CoreServices;

import java.util.Map;

public final class CardRendererRegistryProvider implements a.a.d_2 {
    private final a.b_2 membersInjector;
    private final d.a.a_2 coreServicesProvider;
    private final d.a.a_2 entryCardBuildersProvider;
    private final d.a.a_2 treeNodeCardBuildersProvider;
    private final d.a.a_2 listEntryCardBuildersProvider;

    /**
     * The registry is constructed first from the four providers, queried in argument order. The
     * maps are cast unchecked, so a wrong value type fails only at lookup.
     */
    @Override
    public final Object get() {
        return (CardRendererRegistry) a.a.i_2.a(this.membersInjector, new CardRendererRegistry((CoreServices) this.coreServicesProvider.get(), (Map) this.entryCardBuildersProvider.get(), (Map) this.treeNodeCardBuildersProvider.get(), (Map) this.listEntryCardBuildersProvider.get()));
    }

    public CardRendererRegistryProvider(a.b_2 membersInjector, d.a.a_2 provider, d.a.a_2 provider2, d.a.a_2 provider3, d.a.a_2 provider4) {
        this.membersInjector = membersInjector;
        this.coreServicesProvider = provider;
        this.entryCardBuildersProvider = provider2;
        this.treeNodeCardBuildersProvider = provider3;
        this.listEntryCardBuildersProvider = provider4;
    }
}
