package com.google.android.apps.gsa.search.shared.nativesrpui;

import dagger.internal.Factory;

/**
 * Factory that provides the cards fetcher held by {@link CardFetcherModule}.
 */
public final class CardFetcherProvider implements Factory {
  private final CardFetcherModule module;
  
  @Override
  public final Object get() {
    // No null check here, unlike CanvasBinderProvider; returns null when the module was built
    // without a fetcher.
    return module.nowEmbeddableCardsFetcher;
  }
  
  public CardFetcherProvider(CardFetcherModule module) {
    this.module = module;
  }
}
