package com.google.android.apps.gsa.cardsync;

import a.b_2;

import com.google.android.apps.gsa.shared.util.UserPreferences2;
import com.google.android.apps.gsa.sidekick.main.wear.CardSyncer;

import d.a.a_2;

/**
 * Sets cardSyncerProvider and flags only; the service derives cardSyncer itself in onCreate.
 */
public final class CardSyncWearableListenerServiceMembersInjector
  implements b_2
{
  private final a_2 cardSyncerProvider;
  private final a_2 flagsProvider;
  
  @Override
  public final void an(Object paramObject)
  {
    CardSyncWearableListenerService localCardSyncWearableListenerService = (CardSyncWearableListenerService)paramObject;
    if (paramObject == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    localCardSyncWearableListenerService.cardSyncerProvider = ((CardSyncer)this.cardSyncerProvider.get());
    // The service treats a non-null flags as already injected, so this must always assign it.
    localCardSyncWearableListenerService.flags = ((UserPreferences2)this.flagsProvider.get());
  }
  
  public CardSyncWearableListenerServiceMembersInjector(a_2 paramProvider1, a_2 paramProvider2)
  {
    this.cardSyncerProvider = paramProvider1;
    this.flagsProvider = paramProvider2;
  }
}
