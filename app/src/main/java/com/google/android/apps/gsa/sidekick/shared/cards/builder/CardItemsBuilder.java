/*
 * Gathers InfoCard rows and writes them as an array into one InfoCardList on build().
 */
package com.google.android.apps.gsa.sidekick.shared.cards.builder;

import com.google.protos.sidekick.cards.InfoCard;
import com.google.protos.sidekick.cards.InfoCardList;

import java.util.ArrayList;
import java.util.List;

public class CardItemsBuilder {
    private final InfoCardList message;
    private final List<InfoCard> rows;

    public CardItemsBuilder() {
        this.message = new InfoCardList();
        this.rows = new ArrayList<>();
    }

    public final CardItemsBuilder addRow(InfoCard row) {
        // Null rows are dropped silently, so the array never holds null.
        if (row != null) {
            this.rows.add(row);
        }

        return this;
    }

    public final InfoCardList build() {
        // Each build overwrites the array on the same message, so it reflects all rows added so
        // far.
        this.message.infoCards = this.rows.toArray(new InfoCard[this.rows.size()]);
        return this.message;
    }
}
