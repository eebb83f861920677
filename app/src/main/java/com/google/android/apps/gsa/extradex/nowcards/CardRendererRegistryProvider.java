/*
 * Builds a new CardRendererRegistry for Dagger on each get(). The constructor receives a clock and
 * three type-keyed builder maps from providers. The stored members injector then fills the
 * registry's binder and factory fields before the instance is returned.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.libraries.clock.Clock;

import java.util.Map;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class CardRendererRegistryProvider implements Factory {
    private final MembersInjector membersInjector;
    private final Provider coreServicesProvider;
    private final Provider entryCardBuildersProvider;
    private final Provider treeNodeCardBuildersProvider;
    private final Provider listEntryCardBuildersProvider;

    /**
     * The registry is constructed first from the four providers, queried in argument order. The
     * maps are cast unchecked, so a wrong value type fails only at lookup.
     */
    @Override
    public final Object get() {
        // Field injection runs only after construction, so those fields are still null inside the
        // registry's constructor. The injected instance is the one returned.
        return MembersInjectors.injectMembers(this.membersInjector, new CardRendererRegistry((Clock) this.coreServicesProvider.get(), (Map) this.entryCardBuildersProvider.get(), (Map) this.treeNodeCardBuildersProvider.get(), (Map) this.listEntryCardBuildersProvider.get()));
    }

    /**
     * Argument order fixes the mapping: clock, entry builders, tree-node builders, then list-entry
     * builders. Swapping two map providers still compiles and misroutes lookups.
     */
    public CardRendererRegistryProvider(MembersInjector membersInjector, Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.membersInjector = membersInjector;
        this.coreServicesProvider = provider;
        this.entryCardBuildersProvider = provider2;
        this.treeNodeCardBuildersProvider = provider3;
        this.listEntryCardBuildersProvider = provider4;
    }
}
