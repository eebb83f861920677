package com.google.android.apps.gsa.extradex.nowcards.module;

import android.content.Context;

import com.google.android.apps.gsa.shared.text.format.TextResolver;
import com.google.android.apps.sidekick.proto.cards.CardData;
import com.google.android.apps.sidekick.proto.cards.CarouselData;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.protos.sidekick.entries.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * The controller of a card that shows a group of entries as cards of data (a list card): the
 * cards of the group's own entry, then the primary card of each entry of the group that has one,
 * then the view-all card, in that order as the items of one carousel card.
 */
public abstract class CardModuleBase extends CardState {
    protected final EntryTreeNode group;
    /** The group's own entry. */
    protected final Entry card;
    protected final TextResolver textResolver;

    protected CardModuleBase(EntryTreeNode group, CardRenderingContext renderingContext, TextResolver textResolver,
            ScrollListener scrollListener) {
        super(group.groupEntry, renderingContext, scrollListener);
        this.group = group;
        this.card = group.groupEntry;
        this.textResolver = textResolver;
    }

    /** Whether the card spans the whole width of the list. */
    public abstract boolean isFullWidth();

    /** The cards of the group's own entry, or null when it has none. */
    public abstract CardData[] buildCards(Context context, Entry entry);

    /** The card of one entry of the group, or null when that entry gets none. */
    public abstract CardData buildPrimaryCard(Context context, Entry entry);

    /** The header card, or null when there is none. */
    public abstract CardData buildHeaderCard(Context context);

    /** The card that opens the whole group, or null when there is none. */
    public abstract CardData buildViewAllCard(Context context);

    @Override
    public CardData buildDefaultCard(Context context, int displayType) {
        List<CardData> items = new ArrayList<>();
        CardData[] own = buildCards(context, this.card);
        if (own != null) {
            for (CardData item : own) {
                addIfNotNull(items, item);
            }
        }
        for (Entry entry : this.group.entries) {
            addIfNotNull(items, buildPrimaryCard(context, entry));
        }
        addIfNotNull(items, buildViewAllCard(context));
        CarouselData carousel = new CarouselData();
        carousel.items = items.toArray(new CardData[items.size()]);
        CardData data = new CardData();
        data.carousel = carousel;
        data.entry = this.card;
        return data;
    }
}
