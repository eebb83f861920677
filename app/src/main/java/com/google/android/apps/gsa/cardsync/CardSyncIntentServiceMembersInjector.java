/*
 * Supplies the ExtraDexRegistry that CardSyncIntentService checks for null in onCreate to decide
 * whether it still needs injection.
 */
package com.google.android.apps.gsa.cardsync;

import dagger.MembersInjector;

import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;

import javax.inject.Provider;

/**
 * Sets sharedStore from its provider; the null check follows the cast, which null passes.
 */
public final class CardSyncIntentServiceMembersInjector
  implements MembersInjector
{
  private final Provider sharedStoreProvider;
  
  @Override
  public final void injectMembers(Object instance)
  {
    CardSyncIntentService service = (CardSyncIntentService)instance;
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Once this stores a non-null registry, CardSyncIntentService.onCreate skips injection for
    // that instance.
    service.sharedStore = ((ExtraDexRegistry)this.sharedStoreProvider.get());
  }
  
  public CardSyncIntentServiceMembersInjector(Provider sharedStoreProvider)
  {
    this.sharedStoreProvider = sharedStoreProvider;
  }
}
