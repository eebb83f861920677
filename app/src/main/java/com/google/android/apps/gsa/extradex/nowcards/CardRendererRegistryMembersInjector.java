/*
 * Fills the seven package-visible fields of an already constructed CardRendererRegistry from
 * Dagger providers. Each injectMembers call fetches one value from every provider, in field
 * declaration order, and casts it to the field's type, so a provider returning the wrong type
 * fails with ClassCastException at that assignment. The constructor takes the providers
 * positionally, so swapping two arguments binds the wrong provider and only shows up as a cast
 * failure during injection.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.applauncher.AppLauncherCardFactory;
import com.google.android.apps.gsa.extradex.nowcards.carousel.CarouselCardFactory;
import com.google.android.apps.gsa.extradex.nowcards.controller.NowCardsBinder;
import com.google.android.apps.gsa.extradex.nowcards.controller.NowCardsTreeBinder;
import com.google.android.apps.gsa.extradex.nowcards.group.GroupAdapterFactory;
import com.google.android.apps.gsa.extradex.nowcards.servermodules.ServerModuleCardFactory;
import com.google.android.apps.gsa.extradex.nowcards.simple.SimpleCardFactory;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CardRendererRegistryMembersInjector implements MembersInjector {
    private final Provider nowCardsBinderProvider;
    private final Provider nowCardsTreeBinderProvider;
    private final Provider cardFactoryProvider;
    private final Provider carouselFactoryProvider;
    private final Provider appLauncherFactoryProvider;
    private final Provider entryBuilderProvider;
    private final Provider serverModuleFactoryProvider;

    @Override
    public final void injectMembers(Object obj) {
        // The cast runs before the null check. Null casts without error and reaches the explicit
        // NullPointerException, while an object of another class throws ClassCastException.
        CardRendererRegistry cardRendererRegistry = (CardRendererRegistry) obj;
        if (cardRendererRegistry == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields assigned before a provider throws keep their values, leaving the registry only
        // partly injected.
        cardRendererRegistry.nowCardsBinder = (NowCardsBinder) this.nowCardsBinderProvider.get();
        cardRendererRegistry.nowCardsTreeBinder = (NowCardsTreeBinder) this.nowCardsTreeBinderProvider.get();
        cardRendererRegistry.cardFactory = (SimpleCardFactory) this.cardFactoryProvider.get();
        cardRendererRegistry.carouselFactory = (CarouselCardFactory) this.carouselFactoryProvider.get();
        cardRendererRegistry.appLauncherFactory = (AppLauncherCardFactory) this.appLauncherFactoryProvider.get();
        cardRendererRegistry.entryBuilder = (GroupAdapterFactory) this.entryBuilderProvider.get();
        cardRendererRegistry.serverModuleFactory = (ServerModuleCardFactory) this.serverModuleFactoryProvider.get();
    }

    public CardRendererRegistryMembersInjector(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7) {
        this.nowCardsBinderProvider = provider;
        this.nowCardsTreeBinderProvider = provider2;
        this.cardFactoryProvider = provider3;
        this.carouselFactoryProvider = provider4;
        this.appLauncherFactoryProvider = provider5;
        this.entryBuilderProvider = provider6;
        this.serverModuleFactoryProvider = provider7;
    }
}
