/*
 * Walks the children in list order and asks each CardState child for its own modular card. It then
 * appends all of their modules to one list, which becomes the modules of a card marked grouped.
 * The public constructor passes no rendering context and keeps sidekickHelper. The protected one
 * keeps the context and leaves sidekickHelper null.
 */
package com.google.android.apps.gsa.extradex.nowcards.group;

import android.content.Context;

import com.google.android.apps.gsa.extradex.nowcards.actions.CardActions;
import com.google.android.apps.gsa.extradex.nowcards.module.CardState;
import com.google.android.apps.gsa.extradex.nowcards.module.ScrollListener;
import com.google.android.apps.gsa.sidekick.shared.helper.SidekickHelper;
import com.google.android.apps.sidekick.modular.proto.CardModule;
import com.google.android.apps.sidekick.modular.proto.ModularCard;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protos.sidekick.entries.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * The card of an entry group: the modules of its children's cards, in order, shown as one grouped
 * card. Children that are not built from modules are left out.
 */
public class GroupAdapter extends CardState {
    /**
     * A raw list, so elements of any type may appear, but only CardState elements contribute.
     */
    protected final List children;
    final SidekickHelper sidekickHelper;
    final CardActions cardActions;

    public GroupAdapter(Entry groupEntry, List children, SidekickHelper sidekickHelper, CardActions cardActions,
            ScrollListener groupOptions) {
        // The group card gets a null rendering context here.
        super(groupEntry, null, groupOptions);
        this.children = children;
        this.sidekickHelper = sidekickHelper;
        this.cardActions = cardActions;
    }

    /** A card of child cards that a subclass has built itself. */
    protected GroupAdapter(Entry entry, CardRenderingContext context, List children, CardActions cardActions,
            ScrollListener cardServices) {
        super(entry, context, cardServices);
        this.children = children;
        // Code reached through this constructor must not rely on sidekickHelper.
        this.sidekickHelper = null;
        this.cardActions = cardActions;
    }

    @Override
    public ModularCard buildModularCard(Context context) {
        List<CardModule> modules = new ArrayList<>();
        for (Object child : this.children) {
            // A null child fails instanceof, so it is skipped like any other child that is not a
            // CardState.
            if (child instanceof CardState) {
                // Each child's built card must have a non-null modules array. For example,
                // children with 2 modules, then a non-CardState element, then 3 modules give 5
                // modules, with the first child's modules first.
                for (CardModule module : ((CardState) child).buildModularCard(context).modules) {
                    modules.add(module);
                }
            }
        }
        ModularCard card = new ModularCard();
        // With no contributing children, the result is a grouped card with zero modules.
        card.modules = modules.toArray(new CardModule[0]);
        card.setGrouped(true);
        return card;
    }
}
