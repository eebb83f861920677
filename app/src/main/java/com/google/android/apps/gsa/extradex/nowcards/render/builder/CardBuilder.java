package com.google.android.apps.gsa.extradex.nowcards.render.builder;

import android.content.Context;

import com.google.android.apps.sidekick.proto.cards.CardData;
import com.google.protos.sidekick.cards.CardSection;
import com.google.protos.sidekick.entries.Entry;

/**
 * Builds the data of a card of the given type for an entry: its text sections, drawn in a layout
 * type with items in a text style (a style resource, 0 for the default).
 */
public class CardBuilder {
    public int layoutType;
    public int itemStyle;
    private final int type;
    private final Entry entry;
    private CardSection[] sections = new CardSection[0];

    public CardBuilder(Context context, int type, Entry entry) {
        this.type = type;
        this.entry = entry;
    }

    public CardBuilder setSections(CardSection[] sections) {
        this.sections = sections;
        return this;
    }

    public CardData build() {
        CardData card = new CardData().setType(this.type);
        card.entry = this.entry;
        card.sections = this.sections;
        card.layoutType = this.layoutType;
        card.itemStyle = this.itemStyle;
        return card;
    }
}
