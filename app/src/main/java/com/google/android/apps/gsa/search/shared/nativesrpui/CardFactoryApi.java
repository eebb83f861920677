package com.google.android.apps.gsa.search.shared.nativesrpui;

import com.google.android.apps.gsa.shared.api.SharedApi;
import com.google.android.apps.gsa.sidekick.shared.client.NowEmbeddableCardsFetcher;

/**
 * API containing the components required by the card factory.
 */
public interface CardFactoryApi extends SharedApi {
  /**
   * Fetcher the card factory draws on; CardFactoryComponent exposes it.
   */
  NowEmbeddableCardsFetcher nowEmbeddableCardsFetcher();
}
