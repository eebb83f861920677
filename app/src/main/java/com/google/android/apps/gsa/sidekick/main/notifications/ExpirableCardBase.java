package com.google.android.apps.gsa.sidekick.main.notifications;

import com.google.android.apps.sidekick.protos.cards.CardItem;
import com.google.android.apps.sidekick.protos.cards.CardProto;

/**
 * Decides which of a notification's cards have run out. A subclass says when a card was made and
 * when it counts as expired; the base knows the card's own expiry.
 */
abstract class ExpirableCardBase {
    /** When the card was made, in seconds since the epoch. */
    protected abstract long getTimestamp(CardProto card);

    /** Whether the card has run out at nowSeconds, among the cards of its notification. */
    abstract boolean isExpired(CardProto card, long nowSeconds, CardItem[] cards);

    /**
     * Whether nowSeconds is at or past the card's expiry: expirySeconds when given, else the expiry
     * its entry carries. A card with neither has no expiry to pass.
     */
    final boolean isPastExpiry(CardProto card, long nowSeconds, Long expirySeconds) {
        if (expirySeconds == null) {
            if (card.content == null || card.content.entry == null || card.content.entry.expiration == null) {
                return false;
            }
            expirySeconds = card.content.entry.expiration.seconds;
        }
        return nowSeconds >= expirySeconds;
    }
}
