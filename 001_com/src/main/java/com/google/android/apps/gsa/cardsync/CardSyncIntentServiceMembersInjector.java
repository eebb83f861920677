package com.google.android.apps.gsa.cardsync;

import a.b_2;

import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;

import d.a.a_2;

/**
 * Sets sharedStore from its provider; the null check follows the cast, which null passes.
 */
public final class CardSyncIntentServiceMembersInjector
  implements b_2
{
  private final a_2 sharedStoreProvider;
  
  @Override
  public final void an(Object paramObject)
  {
    CardSyncIntentService localCardSyncIntentService = (CardSyncIntentService)paramObject;
    if (paramObject == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    localCardSyncIntentService.sharedStore = ((ExtraDexRegistry)this.sharedStoreProvider.get());
  }
  
  public CardSyncIntentServiceMembersInjector(a_2 paramProvider)
  {
    this.sharedStoreProvider = paramProvider;
  }
}
