package com.google.android.apps.gsa.search.core.results;

import com.google.protos.search.card.model.CardData;

/** The answer that a search gave: the card that came with its results, if any. */
public class SearchResponse {
    public final CardData cardData;

    public SearchResponse(CardData cardData) {
        this.cardData = cardData;
    }
}
