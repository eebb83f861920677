/*
 * Expires a card once its own expiry passes or its entry timestamp is more than a day old.
 */
package com.google.android.apps.gsa.sidekick.main.notifications;

import com.google.android.apps.sidekick.protos.cards.CardItem;
import com.google.android.apps.sidekick.protos.cards.CardProto;

class ExpirableCardFilter
  extends ExpirableCardBase
{
  @Override
  protected final long getTimestamp(CardProto card)
  {
    return card.content.entry.timestamp.seconds;
  }
  
  @Override
  final boolean isExpired(CardProto card, long nowSeconds, CardItem[] cards)
  {
    // 86400 seconds is one day: at nowSeconds 100000 the cutoff is 13600, so timestamp 13599
    // expires and 13600 does not.
    return (isPastExpiry(card, nowSeconds, (Long)null)) || (getTimestamp(card) < nowSeconds - 86400L);
  }
}
