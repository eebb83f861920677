package com.google.android.apps.gsa.sidekick.main.notifications;

import com.google.android.apps.sidekick.protos.cards.CardItem;
import com.google.android.apps.sidekick.protos.cards.CardProto;

class ExpirableCardFilter
  extends ExpirableCardBase
{
  @Override
  protected final long getTimestamp(CardProto paramCardProto)
  {
    // Entry timestamps are in seconds, so the time passed to isExpired must be in seconds too.
    return paramCardProto.content.entry.timestamp.seconds;
  }
  
  @Override
  final boolean isExpired(CardProto paramCardProto, long paramLong, CardItem[] paramArrayOfCardItem)
  {
    // Expired once past expiry or more than a day old. With now = 100000, a timestamp below 13600
    // counts as expired.
    return (isPastExpiry(paramCardProto, paramLong, (Long)null)) || (getTimestamp(paramCardProto) < paramLong - 86400L);
  }
}
