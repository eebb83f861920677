/*
 * Each get call returns a new SearchConfigHolder wrapping the same presenterSource provider,
 * without calling that provider.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CardPresenterProvider implements Factory {

  private final Provider presenterSource;

  public CardPresenterProvider(Provider presenterSource) {
    this.presenterSource = presenterSource;
  }

  @Override
  public final Object get() {
    return new SearchConfigHolder(presenterSource);
  }
}
