/*
 * Supplies WearCardSyncer instances through Dagger's Factory interface. The constructor stores
 * eight javax.inject providers, and each get() asks every one of them for a value, casts it to the
 * matching WearCardSyncer constructor parameter type and passes it on. The factory keeps no state
 * besides these providers.
 */
package com.google.android.apps.gsa.extradex.cardsync;

import android.content.Context;

import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.util.ImageLoader;
import com.google.android.apps.gsa.sidekick.main.entry.EntryVisibilityFilter;
import com.google.android.apps.gsa.sidekick.main.rendering.ExpirableCardBase;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.common.util.concurrent.ListenableFuture;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new WearCardSyncer on every get(), so each caller gets its own opt-in memory and resync
 * flag. Providers are read at that moment, not at construction.
 */
public final class WearCardSyncerFactory implements Factory {
  /**
   * The Provider fields are raw, so nothing records their element types; only the casts in get()
   * fix them, which means each field must stay at the right position in the constructor call.
   */
  private final Provider contextProvider;
  private final Provider cardAssetLoaderProvider;
  private final Provider wearAssetLoaderProvider;
  private final Provider cardContextHelperProvider;
  private final Provider entryProviderProvider;
  private final Provider entryTreeConverterProvider;
  private final Provider cardAdapterFutureProvider;
  private final Provider nowRemoteClientProvider;

  /**
   * Java evaluates arguments left to right, so each call asks the providers once each, in field
   * order; a provider that builds fresh objects gives every syncer new ones, while one that
   * returns a single instance shares it across syncers.
   */
  @Override
  public final Object get() {
    // Argument order follows the WearCardSyncer constructor, with the card asset loader before the
    // wear asset loader.
    WearCardSyncer wearCardSyncer = new WearCardSyncer((Context) contextProvider.get(), (ImageLoader) cardAssetLoaderProvider.get(), (ImageLoader) wearAssetLoaderProvider.get(), (ExpirableCardBase) cardContextHelperProvider.get(), (FutureSource) entryProviderProvider.get(), (EntryVisibilityFilter) entryTreeConverterProvider.get(), (ListenableFuture) cardAdapterFutureProvider.get(), (NowRemoteClient) nowRemoteClientProvider.get());
    return wearCardSyncer;
  }

  /**
   * Only stores the providers and calls none of them, so nothing is created until get(); a null
   * provider fails only when get() dereferences it.
   */
  public WearCardSyncerFactory(Provider contextProvider, Provider cardAssetLoaderProvider, Provider wearAssetLoaderProvider, Provider cardContextHelperProvider, Provider entryProviderProvider, Provider entryTreeConverterProvider, Provider cardAdapterFutureProvider, Provider nowRemoteClientProvider) {
    this.contextProvider = contextProvider;
    this.cardAssetLoaderProvider = cardAssetLoaderProvider;
    this.wearAssetLoaderProvider = wearAssetLoaderProvider;
    this.cardContextHelperProvider = cardContextHelperProvider;
    this.entryProviderProvider = entryProviderProvider;
    this.entryTreeConverterProvider = entryTreeConverterProvider;
    this.cardAdapterFutureProvider = cardAdapterFutureProvider;
    this.nowRemoteClientProvider = nowRemoteClientProvider;
  }
}
