/*
 * Dagger members injector for CardSyncWearableListenerService. It sets the cardSyncerProvider and
 * flags fields, with one get() per provider on each injection.
 */
package com.google.android.apps.gsa.cardsync;

import dagger.MembersInjector;

import com.google.android.apps.gsa.shared.util.UserPreferences2;
import com.google.android.apps.gsa.sidekick.main.wear.CardSyncer;

import javax.inject.Provider;

public final class CardSyncWearableListenerServiceMembersInjector
  implements MembersInjector
{
  private final Provider cardSyncerProvider;
  private final Provider flagsProvider;
  
  @Override
  public final void injectMembers(Object instance)
  {
    CardSyncWearableListenerService service = (CardSyncWearableListenerService)instance;
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Only the cardSyncerProvider field is set here; the service's onCreate null-checks it and
    // copies it into cardSyncer.
    service.cardSyncerProvider = ((CardSyncer)this.cardSyncerProvider.get());
    service.flags = ((UserPreferences2)this.flagsProvider.get());
  }
  
  public CardSyncWearableListenerServiceMembersInjector(Provider cardSyncerProvider, Provider flagsProvider)
  {
    this.cardSyncerProvider = cardSyncerProvider;
    this.flagsProvider = flagsProvider;
  }
}
