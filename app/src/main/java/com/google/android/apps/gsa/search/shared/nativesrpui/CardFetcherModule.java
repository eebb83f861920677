package com.google.android.apps.gsa.search.shared.nativesrpui;

import com.google.android.apps.gsa.sidekick.shared.client.NowEmbeddableCardsFetcher;

/**
 * Holds the cards fetcher that is provided to the {@link CardFactoryComponent}.
 */
public class CardFetcherModule {
  NowEmbeddableCardsFetcher nowEmbeddableCardsFetcher;

  /**
   * Leaves the fetcher null, and CardFetcherProvider then hands out null without any check.
   */
  public CardFetcherModule() {}

  public CardFetcherModule(NowEmbeddableCardsFetcher nowEmbeddableCardsFetcher) {
    this.nowEmbeddableCardsFetcher = nowEmbeddableCardsFetcher;
  }
}
