/*
 * Collects primary and secondary card sections in two lists. build() copies each list into an
 * array on one CardGroup. Sections can be added as prebuilt CardSections or as plain text, which
 * becomes a one-item section of the given kind.
 */
package com.google.android.apps.gsa.sidekick.shared.cards.builder;

import com.google.protos.sidekick.cards.CardGroup;
import com.google.protos.sidekick.cards.CardSection;

import java.util.ArrayList;
import java.util.List;

public class CardGroupBuilder {
    private final List<CardSection> cards;
    private final CardGroup proto;
    private final List<CardSection> secondaryCards;

    public CardGroupBuilder() {
        this.proto = new CardGroup();
        this.cards = new ArrayList<>();
        this.secondaryCards = new ArrayList<>();
    }

    public final CardGroupBuilder addTextCard(String text, int kind) {
        // An empty or null text gives a section with no items, and that section is still added.
        return addCard(new CardSectionBuilder(kind).addText(text).build());
    }

    public final CardGroupBuilder addCard(CardSection card) {
        this.cards.add(card);
        return this;
    }

    public final CardGroupBuilder addSecondaryCard(String text, int kind) {
        CardSection card = new CardSectionBuilder(kind).addText(text).build();
        this.secondaryCards.add(card);
        return this;
    }

    /**
     * Each call writes fresh arrays into the same CardGroup, so sections added after one build
     * show up in the next and in the object already returned.
     */
    public final CardGroup build() {
        this.proto.cards = this.cards.toArray(new CardSection[this.cards.size()]);
        this.proto.secondaryCards = this.secondaryCards.toArray(new CardSection[this.secondaryCards.size()]);
        return this.proto;
    }
}
