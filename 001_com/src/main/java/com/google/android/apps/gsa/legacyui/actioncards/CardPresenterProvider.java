package com.google.android.apps.gsa.legacyui.actioncards;

/**
 * Each get() builds a new SearchConfigHolder over the same presenterSource.
 */
public final class CardPresenterProvider implements a.a.d_2 {

  private final d.a.a_2 presenterSource;

  public CardPresenterProvider(d.a.a_2 presenterSource) {
    this.presenterSource = presenterSource;
  }

  @Override
  public final Object get() {
    return new SearchConfigHolder(presenterSource);
  }
}
