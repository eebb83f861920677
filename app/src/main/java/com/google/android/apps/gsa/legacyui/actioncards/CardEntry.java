package com.google.android.apps.gsa.legacyui.actioncards;

import com.google.android.apps.gsa.search.shared.ui.actions.ActionCard;
import com.google.android.apps.gsa.search.shared.ui.actions.CardController;

/**
 * One action card of the action cards presenter: the card, its controller, and its state. A card
 * whose state is 2 is stale: it waits to be removed by the next update.
 */
final class CardEntry {
    final CardController cardPresenter;
    final ActionCard card;
    /** The type of the card's action, under which its events are logged. */
    final int cardType;
    int mState;

    CardEntry(CardController cardPresenter, ActionCard card) {
        this.cardPresenter = cardPresenter;
        this.card = card;
        this.cardType = card.action != null ? card.action.getKind() : 0;
    }

    boolean isStale() {
        return mState == 2;
    }

    @Override
    public String toString() {
        return "CardEntry[" + (card.action != null ? card.action.getClass().getSimpleName() : null)
                + (isStale() ? ", stale]" : "]");
    }
}
