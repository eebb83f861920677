/*
 * Builds a CardRendererRegistry the way its generated provider and members injector do, and checks
 * which card each kind of input gets. registry() wires real card factories, a CardPluginHolder
 * kept in a field for later plug-in registration, and carousel and app launcher factories whose
 * createModule returns null. Tests call createCard, createNodeCard, createGroupAdapter and
 * getNodeAdapter. They read a card's content through CardState.buildModularCard, where each module
 * carries a template title.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.google.android.apps.gsa.extradex.nowcards.applauncher.AppLauncherCardFactory;
import com.google.android.apps.gsa.extradex.nowcards.carousel.CarouselCard;
import com.google.android.apps.gsa.extradex.nowcards.carousel.CarouselCardFactory;
import com.google.android.apps.gsa.extradex.nowcards.controller.ControllerCard;
import com.google.android.apps.gsa.extradex.nowcards.controller.NowCardsBinder;
import com.google.android.apps.gsa.extradex.nowcards.controller.NowCardsTreeBinder;
import com.google.android.apps.gsa.extradex.nowcards.entity.EntityCard;
import com.google.android.apps.gsa.extradex.nowcards.entity.EntityDetailCard;
import com.google.android.apps.gsa.extradex.nowcards.group.GroupAdapter;
import com.google.android.apps.gsa.extradex.nowcards.group.GroupAdapterFactory;
import com.google.android.apps.gsa.extradex.nowcards.module.CardState;
import com.google.android.apps.gsa.extradex.nowcards.servermodules.ServerModuleCardFactory;
import com.google.android.apps.gsa.extradex.nowcards.simple.SimpleCardFactory;
import com.google.android.apps.gsa.shared.api.NowCardsController;
import com.google.android.apps.gsa.shared.velour.VelourManager;
import com.google.android.apps.gsa.shared.velour.api.ApiProxyFactory;
import com.google.android.apps.gsa.sidekick.shared.cards.CardPluginHolder;
import com.google.android.apps.gsa.sidekick.shared.cards.TutorialCard;
import com.google.android.apps.gsa.sidekick.shared.helper.CardHelper;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.QpCardController;
import com.google.android.apps.sidekick.modular.proto.CardModule;
import com.google.android.apps.sidekick.modular.proto.ModularCard;
import com.google.android.libraries.clock.impl.SystemClock;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.protos.sidekick.entries.EntityInfo;
import com.google.protos.sidekick.entries.Entry;
import com.google.protos.sidekick.entries.TextCardData;
import com.google.android.apps.gsa.sidekick.shared.util.CardUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The card renderer registry as its Dagger factory and members injector build it: which card an
 * entry or an entry tree node gets.
 */
@RunWith(RobolectricTestRunner.class)
public class CardRendererRegistryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by each registry() call, so a test registers card controllers on the same holder its
     * registry was built with.
     */
    private CardPluginHolder plugins;

    /**
     * Wraps a fixed value, null included, as a javax.inject Provider that returns it on each get.
     */
    private static <T> Provider<T> of(T value) {
        return () -> value;
    }

    private CardRendererRegistry registry(Map entryBuilders) {
        plugins = new CardPluginHolder(new ApiProxyFactory(), new VelourManager(context, null, null, null, null, null, null));
        CardViewFactoryImpl entityBuilder = (CardViewFactoryImpl) new CardViewFactoryProvider(
                new CardViewFactoryMembersInjector(of(null), of(new CardHelper(new CardUtil())), of(null))).get();
        // The entity builder goes into the caller's map under type 90, so entries of that type
        // reach it through the registry's entry builders.
        entryBuilders.put(90, entityBuilder);
        CardRendererRegistryMembersInjector injector = new CardRendererRegistryMembersInjector(
                of(new NowCardsBinder(plugins, null)), of(new NowCardsTreeBinder(plugins, null)),
                of(new SimpleCardFactory()), of(new CarouselCardFactory() {
                    // Carousel and app launcher module creation are stubbed to return null; the
                    // carousel test below still gets a CarouselCard.
                    @Override
                    public QpCardController createModule(EntryTreeNode group, CardRenderingContext context) {
                        return null;
                    }
                }), of(new AppLauncherCardFactory() {
                    @Override
                    public QpCardController createModule(EntryTreeNode group, CardRenderingContext context) {
                        return null;
                    }
                }),
                of(new GroupAdapterFactory()), of(new ServerModuleCardFactory()));
        // The provider takes three maps: the entry builders plus two empty maps.
        return (CardRendererRegistry) new CardRendererRegistryProvider(injector, of(new SystemClock()), of(entryBuilders),
                of(new HashMap()), of(new HashMap())).get();
    }

    private static Entry entry(int type) {
        Entry entry = new Entry();
        entry.type = type;
        return entry;
    }

    /**
     * Children come from the varargs, so a node made without any has an empty children array, not
     * null.
     */
    private static EntryTreeNode node(Entry entry, EntryTreeNode... children) {
        EntryTreeNode node = new EntryTreeNode();
        node.entry = entry;
        node.children = children;
        return node;
    }

    /**
     * Type 77 with text card data is the entry that createNodeCard turns into a one-module card
     * with this title.
     */
    private static Entry text(String title, String body) {
        Entry entry = entry(77);
        entry.textCardData = new TextCardData().setTitle(title).setText(body);
        return entry;
    }

    @Test
    public void entryGoesToItsPluginThenItsTypeBuilderThenServerModulesThenTheBaseCards() {
        CardRendererRegistry registry = registry(new HashMap());
        View pluginView = new View(context);
        NowCardsController controller = new NowCardsController() {
            @Override
            public NowCardViewAdapter createCardAdapterForEntry(int type, byte[] entry) {
                // Only type 500 gets an adapter; 501 is registered to the same controller but gets
                // null.
                return type == 500 ? c -> pluginView : null;
            }

            @Override
            public NowCardViewAdapter createCardAdapterForEntryTreeNode(int type, byte[] node) {
                return null;
            }
        };
        plugins.registerCardController(500, controller);
        plugins.registerCardController(501, controller);
        assertTrue(registry.createCard(entry(500), null) instanceof ControllerCard);
        // The plug-in owns its types: without its adapter there is no card, and no fallback.
        assertNull(registry.createCard(entry(501), null));

        Entry person = entry(90);
        person.entity = new EntityInfo().setType(2).setName("Ada");
        // Entity type 2 gives the detailed entity card; switching the same entry to type 1 gives a
        // plain EntityCard.
        assertTrue(registry.createCard(person, null) instanceof EntityDetailCard);
        person.entity.setType(1);
        Object card = registry.createCard(person, null);
        assertTrue(card instanceof EntityCard && !(card instanceof EntityDetailCard));
        // The entity's name becomes the title of the card's first module.
        assertEquals("Ada", ((CardState) card).buildModularCard(context).modules[0].template.title);

        Entry server = entry(91);
        // With rendering mode 1 and server module data, the card is built from those modules, and
        // its first module holds the very entry that carried them.
        server.renderingMode = 1;
        server.serverModuleData = new ModularCard();
        server.serverModuleData.modules = new CardModule[] {new CardModule().setType(3)};
        ModularCard shown = ((CardState) registry.createCard(server, null)).buildModularCard(context);
        assertSame(server, shown.modules[0].entry);

        assertTrue(registry.createCard(entry(67), null) instanceof TutorialCard);
        Entry hidden = entry(67);
        // Rendering mode 3 makes the registry return null for type 67, which otherwise gets a
        // TutorialCard; an unknown type also gets null.
        hidden.renderingMode = 3;
        assertNull(registry.createCard(hidden, null));
        assertNull(registry.createCard(entry(12345), null));
    }

    @Test
    public void nodesGetSimpleCarouselAndGroupCardsUnlessHidden() {
        CardRendererRegistry registry = registry(new HashMap());
        ModularCard simple = ((CardState) registry.createNodeCard(node(text("Title", "Body")), null)).buildModularCard(context);
        assertEquals("Title", simple.modules[0].template.title);
        assertEquals(1, simple.modules.length);
        // A text card without its content gets no card.
        assertNull(registry.createNodeCard(node(entry(77)), null));

        // The carousel's third child has an unknown type and gets no card, so the carousel shows
        // two modules, in child order.
        EntryTreeNode carousel = node(entry(156), node(text("A", "a")), node(text("B", "b")), node(entry(12345)));
        Object card = registry.createNodeCard(carousel, null);
        assertTrue(card instanceof CarouselCard);
        ModularCard items = ((CardState) card).buildModularCard(context);
        assertEquals(2, items.modules.length);
        assertEquals("B", items.modules[1].template.title);
        // A carousel's card is not marked grouped; the group adapter's card below is.
        assertFalse(items.grouped);

        // A node without an entry but with groupEntry set is treated as a group;
        // createGroupAdapter wraps the given child cards in a GroupAdapter marked grouped.
        EntryTreeNode group = node(null);
        group.groupEntry = entry(155);
        Object adapter = registry.createGroupAdapter(group,
                Collections.singletonList(registry.createNodeCard(node(text("C", "c")), null)), null);
        assertTrue(adapter instanceof GroupAdapter);
        assertTrue(((CardState) adapter).buildModularCard(context).grouped);
        // Rendering mode 3 on the group entry makes createGroupAdapter return null.
        group.groupEntry.renderingMode = 3;
        assertNull(registry.createGroupAdapter(group, Collections.emptyList(), null));
    }

    @Test
    public void aGroupNodeWithoutAnEntryGetsNoNodeCard() {
        // The group node has a child with a card but no entry of its own, and getNodeAdapter
        // returns null for it.
        EntryTreeNode group = node(null, node(text("A", "a")));
        group.groupEntry = entry(155);
        assertNull(registry(new HashMap()).getNodeAdapter(group));
    }
}
