/*
 * Decides how each entry, tree node or list entry becomes a Card2. A rendering mode of 3 yields
 * null. Otherwise a controller binder is asked first, then builder maps keyed by entry type, then
 * fixed type cases, and finally the CardAdapterFactory superclass as the fallback. The three maps
 * come in through the constructor. The binders and factories are package fields that
 * CardRendererRegistryMembersInjector assigns after construction, so createCard, createNodeCard
 * and createGroupAdapter depend on injection having finished. createGroupAdapter wraps a group
 * node's entries with the helpers held by the GroupAdapterFactory.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.common.base.Preconditions;
import com.google.android.apps.gsa.extradex.nowcards.applauncher.AppLauncherCard;
import com.google.android.apps.gsa.extradex.nowcards.applauncher.AppLauncherCardFactory;
import com.google.android.apps.gsa.extradex.nowcards.builder.EntryCardBuilder;
import com.google.android.apps.gsa.extradex.nowcards.builder.ListEntryCardBuilder;
import com.google.android.apps.gsa.extradex.nowcards.builder.TreeNodeCardBuilder;
import com.google.android.apps.gsa.extradex.nowcards.carousel.CarouselCard;
import com.google.android.apps.gsa.extradex.nowcards.carousel.CarouselCardFactory;
import com.google.android.apps.gsa.extradex.nowcards.controller.ControllerCard;
import com.google.android.apps.gsa.extradex.nowcards.controller.NowCardsBinder;
import com.google.android.apps.gsa.extradex.nowcards.controller.NowCardsTreeBinder;
import com.google.android.apps.gsa.extradex.nowcards.group.GroupAdapter;
import com.google.android.apps.gsa.extradex.nowcards.group.GroupAdapterFactory;
import com.google.android.apps.gsa.extradex.nowcards.servermodules.ServerModuleCardFactory;
import com.google.android.apps.gsa.extradex.nowcards.simple.SimpleCardFactory;
import com.google.android.apps.gsa.shared.api.NowCardsController;
import com.google.android.apps.gsa.sidekick.shared.cards.Card2;
import com.google.android.apps.gsa.sidekick.shared.cards.CardAdapterFactory;
import com.google.android.libraries.clock.Clock;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.sidekick.entries.Entry;
import com.google.protos.sidekick.entries.SubEntry;
import com.google.proto.sidekick.model.EntryTreeNode;

import java.util.List;
import java.util.Map;

public class CardRendererRegistry extends CardAdapterFactory {
    /**
     * Asked first in createCard. Once it claims an entry, its controller alone decides the card
     * and the type maps are not consulted.
     */
    public NowCardsBinder nowCardsBinder;
    /**
     * Tree-node counterpart of nowCardsBinder, asked first in createNodeCard.
     */
    NowCardsTreeBinder nowCardsTreeBinder;
    /**
     * Makes the simple cards for node entry types 77, 125, 80, 82 and 99, each from a different
     * data field of the entry.
     */
    SimpleCardFactory cardFactory;
    CarouselCardFactory carouselFactory;
    AppLauncherCardFactory appLauncherFactory;
    /**
     * Supplies the sidekick helper, card actions and group options handed to every GroupAdapter.
     */
    GroupAdapterFactory entryBuilder;
    /**
     * Used only by createCard, for entries in rendering mode 1 that carry server module data and
     * have no registered entry builder.
     */
    ServerModuleCardFactory serverModuleFactory;
    /**
     * Keyed by entry type; consulted by createCard only when nowCardsBinder declines the entry.
     */
    private final Map<Integer, EntryCardBuilder> entryCardBuilders;
    /**
     * Keyed by entry type; a hit here takes precedence over every case of the switch in
     * createNodeCard.
     */
    private final Map<Integer, TreeNodeCardBuilder> treeNodeCardBuilders;
    /**
     * Keyed by entry type; the only builder lookup in createEntryCard.
     */
    private final Map<Integer, ListEntryCardBuilder> listEntryCardBuilders;

    // Injectable Dagger constructor
    public CardRendererRegistry(Clock libraryProvider,
            Map<Integer, EntryCardBuilder> sidekickNowCardsBuilders,
            Map<Integer, TreeNodeCardBuilder> sidekickTreeNodeBuilders,
            Map<Integer, ListEntryCardBuilder> sidekickEntryTypeBuilders) {
        // The maps are kept by reference, so any later change to them is seen by the lookups
        // below.
        super(libraryProvider);
        entryCardBuilders = sidekickNowCardsBuilders;
        treeNodeCardBuilders = sidekickTreeNodeBuilders;
        listEntryCardBuilders = sidekickEntryTypeBuilders;
    }

    /**
     * Returns null only when the group entry has rendering mode 3. A node with no group entry
     * still gets an adapter, with null passed as its entry.
     */
    public final Object createGroupAdapter(EntryTreeNode groupNode, List entries, Object grouper) {
        return (groupNode.groupEntry == null || groupNode.groupEntry.renderingMode != 3)
                ? new GroupAdapter(groupNode.groupEntry, entries, entryBuilder.sidekickHelper,
                        entryBuilder.cardActions, entryBuilder.groupOptions) : null;
    }

    @Override
    public final Card2 createCard(Entry entry, CardRenderingContext context) {
        Object card = null;
        // Entries in rendering mode 3 get no card.
        if (entry.renderingMode != 3) {
            // The binder has priority: once it claims the entry, a null controller or null adapter
            // leaves card null instead of falling through to the builders.
            if (nowCardsBinder.canHandle(entry)) {
                NowCardsBinder nowCardsBinder = this.nowCardsBinder;
                // Repeats the canHandle check; Guava throws IllegalStateException if the answer
                // changed between the two calls.
                Preconditions.checkState(nowCardsBinder.canHandle(entry));
                NowCardsController controller = nowCardsBinder.getController(entry, nowCardsBinder.cardPluginHolder);
                if (controller != null) {
                    NowCardsController.NowCardViewAdapter adapter = controller.createCardAdapterForEntry(
                            entry.type, MessageNano.toByteArray(entry));
                    if (adapter != null) {
                        card = new ControllerCard(entry, context, adapter, nowCardsBinder.cardServices);
                    }
                }
            } else {
                // entry.type is autoboxed for the lookup; a type with no registered builder
                // returns null.
                EntryCardBuilder cardBuilder = entryCardBuilders.get(entry.type);
                if (cardBuilder != null) {
                    card = cardBuilder.build(entry, context);
                } else if (entry.renderingMode == 1 && entry.serverModuleData != null) {
                    card = serverModuleFactory.createCard(entry, entry.serverModuleData, context);
                } else {
                    card = super.createCard(entry, context);
                }
            }
        }
        // The cast lets null through, which is what rendering mode 3 and an empty controller path
        // produce.
        return (Card2) card;
    }

    @Override
    public final Card2 createNodeCard(EntryTreeNode treeNode, CardRenderingContext logData) {
        Object card = null;
        // An entry in rendering mode 3 suppresses the node card.
        if (treeNode.entry == null || treeNode.entry.renderingMode != 3) {
            if (nowCardsTreeBinder.canHandle(treeNode)) {
                NowCardsTreeBinder nowCardsTreeBinder = this.nowCardsTreeBinder;
                int type = treeNode.entry.type;
                Preconditions.checkState(nowCardsTreeBinder.canHandle(treeNode));
                NowCardsController controller = nowCardsTreeBinder.getController(treeNode.entry, nowCardsTreeBinder.cardPluginHolder);
                if (controller != null) {
                    NowCardsController.NowCardViewAdapter adapter = controller.createCardAdapterForEntryTreeNode(
                            type, MessageNano.toByteArray(treeNode));
                    if (adapter != null) {
                        card = new ControllerCard(treeNode, logData, adapter, nowCardsTreeBinder.cardServices);
                    }
                }
            } else if (treeNode.entry != null) {
                // A tree builder registered for the entry type overrides every case in the switch
                // below. A node with no entry, such as a group node, gets no card.
                TreeNodeCardBuilder cardFactoryBase = treeNodeCardBuilders.get(treeNode.entry.type);
                if (cardFactoryBase != null) {
                    card = cardFactoryBase.build(treeNode, logData);
                } else {
                    int type = treeNode.entry.type;
                    // Each simple case passes the entry's matching data field to the factory as
                    // is, even when that field is null.
                    switch (type) {
                        case 77:
                        case 125:
                            card = cardFactory.createCard(treeNode, logData, treeNode.entry.textCardData);
                            break;
                        case 80:
                            card = cardFactory.createCard(treeNode, logData, treeNode.entry.listCardData);
                            break;
                        case 82:
                            card = cardFactory.createCard(treeNode, logData, treeNode.entry.imageCardData);
                            break;
                        case 99:
                            card = cardFactory.createCard(treeNode, logData, treeNode.entry.actionCardData);
                            break;
                        case 156:
                            // Carousel and app launcher cards receive this registry itself,
                            // alongside their factory's actions, resources and services.
                            card = new CarouselCard(treeNode, logData, carouselFactory.cardActions,
                                    carouselFactory.cardResources, this, carouselFactory.cardServices);
                            break;
                        case 160:
                            card = new AppLauncherCard(treeNode, logData, appLauncherFactory.cardActions,
                                    appLauncherFactory.cardResources, this, appLauncherFactory.cardServices);
                            break;
                        default:
                            // A type with no tree builder and no case here falls back to
                            // CardAdapterFactory.
                            card = super.createNodeCard(treeNode, logData);
                            break;
                    }
                }
            }
        }
        return (Card2) card;
    }

    @Override
    public final Card2 createEntryCard(Entry entry, SubEntry entryListMetadata, int entryListPosition, CardRenderingContext context) {
        // Unlike the other two create methods, this one consults no binder, so the only routes are
        // the list-entry map and the superclass.
        Object card;
        if (entry.renderingMode == 3) {
            card = null;
        } else {
            // Like the other maps, this one is keyed by the entry's type.
            ListEntryCardBuilder entryTypeBuilder = listEntryCardBuilders.get(entry.type);
            if (entryTypeBuilder != null) {
                card = entryTypeBuilder.build(entry, context);
            } else {
                // entryListMetadata and entryListPosition reach only this fallback; a registered
                // builder sees just the entry and the context.
                card = super.createEntryCard(entry, entryListMetadata, entryListPosition, context);
            }
        }
        return (Card2) card;
    }
}
