/*
 * Supplies the now cards' card adapter factory. getCardViewAdapterFactory builds two
 * field-carrying factory instances, wires them with suppliers of binders and other card factories
 * into a members injector, and hands that, the app clock and three map suppliers to the registry
 * provider, whose result it returns. The tutorial and Play services adapter methods always throw
 * UnsupportedOperationException, so cards come from this package only through the returned
 * factory.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import android.content.Intent;

import com.google.android.apps.gsa.di.ComponentGraph;
import com.google.android.apps.gsa.extradex.nowcards.applauncher.AppLauncherCardFactory;
import com.google.android.apps.gsa.extradex.nowcards.carousel.CarouselCardFactory;
import com.google.android.apps.gsa.extradex.nowcards.controller.NowCardsBinder;
import com.google.android.apps.gsa.extradex.nowcards.controller.NowCardsTreeBinder;
import com.google.android.apps.gsa.extradex.nowcards.group.GroupAdapterFactory;
import com.google.android.apps.gsa.extradex.nowcards.servermodules.ServerModuleCardFactory;
import com.google.android.apps.gsa.extradex.nowcards.simple.SimpleCardFactory;
import com.google.android.apps.gsa.sidekick.shared.cards.BaseEntryAdapterFactory;
import com.google.android.apps.gsa.sidekick.shared.cards.CardPluginHolder;
import com.google.android.apps.gsa.sidekick.shared.cards.CardsModule;
import com.google.android.apps.gsa.sidekick.shared.cards.CardsResources;
import com.google.android.apps.gsa.sidekick.shared.helper.ActionHelperSpec;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.QpCardController;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.common.base.Supplier;
import com.google.proto.sidekick.model.EntryTreeNode;

import java.util.HashMap;

/**
 * Entry point of the "nowcards" feature (ExtraDexTables): the card adapter factory is the card
 * renderer registry, built as its members injector fills it, with the card plug-ins of the holder
 * handed in, the simple, carousel, app launcher, group and server module cards. The build holds no
 * type-keyed card builders, and no adapters for the tutorial and Play services cards.
 */
public class EntryPoint implements CardsModule {

    @Override
    public BaseEntryAdapterFactory getCardViewAdapterFactory(ComponentGraph app, ActionHelperSpec launcherHelper,
            CardPluginHolder cardsOptions, Supplier config, CardsResources resources) {
        // The registry builds the carousel and app launcher cards itself, from their factories' fields.
        CarouselCardFactory carousel = new CarouselCardFactory() {
            // createModule must be implemented; this one returns null for every node and context,
            // so the instance serves only as a holder of the fields set below.
            @Override
            public QpCardController createModule(EntryTreeNode group, CardRenderingContext context) {
                return null;
            }
        };
        // Carousel and app launcher factories share the same resources object; of their three
        // public fields, only cardResources is set in this method.
        carousel.cardResources = resources;
        AppLauncherCardFactory appLauncher = new AppLauncherCardFactory() {
            @Override
            public QpCardController createModule(EntryTreeNode group, CardRenderingContext context) {
                return null;
            }
        };
        appLauncher.cardResources = resources;
        // Each get() of the two binder suppliers makes a new binder over the same plug-in holder,
        // with null as the second argument. SimpleCardFactory, GroupAdapterFactory and
        // ServerModuleCardFactory are also new per get(), while the carousel and app launcher
        // suppliers always return the single instance built above.
        CardRendererRegistryMembersInjector injector = new CardRendererRegistryMembersInjector(
                () -> new NowCardsBinder(cardsOptions, null), () -> new NowCardsTreeBinder(cardsOptions, null),
                SimpleCardFactory::new, () -> carousel, () -> appLauncher, GroupAdapterFactory::new,
                ServerModuleCardFactory::new);
        // app::getClock asks the graph for the clock on each get(), and each HashMap::new supplier
        // yields a new empty map per call. If the provider's result is not a
        // BaseEntryAdapterFactory, the cast throws ClassCastException.
        return (BaseEntryAdapterFactory) new CardRendererRegistryProvider(injector, app::getClock, HashMap::new,
                HashMap::new, HashMap::new).get();
    }

    @Override
    public QpCardController createTutorialCardAdapter(ComponentGraph app, ActionHelperSpec launcherHelper,
            CardPluginHolder cardsOptions, Supplier config, CardRenderingContext renderingContext,
            CardsResources resources, String tutorialId, String name, int accountId, int identity, String packageName) {
        // No argument is read; the call fails at once, so callers must not rely on getting a
        // tutorial adapter.
        throw new UnsupportedOperationException("nowcards: the build holds no tutorial card adapter");
    }

    @Override
    public QpCardController createGooglePlayServicesAdapter(ComponentGraph app, ActionHelperSpec launcherHelper,
            CardPluginHolder cardsOptions, Supplier config, CardsResources resources, String packageName,
            String displayName, Intent resolution) {
        // Likewise fails at once, whatever package, name or resolution intent is passed.
        throw new UnsupportedOperationException("nowcards: the build holds no Play services card adapter");
    }
}
