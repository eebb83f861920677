package com.google.android.apps.gsa.extradex.cardsync;

import android.content.Context;

import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.util.AssetLoader;
import com.google.android.apps.gsa.sidekick.main.entry.EntryVisibilityFilter;
import com.google.android.apps.gsa.sidekick.main.rendering.ExpirableCardBase;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Builds a new WearCardSyncer on every get(), so each caller gets its own opt-in memory and resync
 * flag. Providers are read at that moment, not at construction.
 */
public final class WearCardSyncerFactory implements a.a.d_2 {
  private final d.a.a_2 contextProvider;
  private final d.a.a_2 cardAssetLoaderProvider;
  private final d.a.a_2 wearAssetLoaderProvider;
  private final d.a.a_2 cardContextHelperProvider;
  private final d.a.a_2 entryProviderProvider;
  private final d.a.a_2 entryTreeConverterProvider;
  private final d.a.a_2 cardAdapterFutureProvider;
  private final d.a.a_2 nowRemoteClientProvider;

  @Override
  public final Object get() {
    // Argument order follows the WearCardSyncer constructor, with the card asset loader before the
    // wear asset loader.
    WearCardSyncer wearCardSyncer = new WearCardSyncer((Context) contextProvider.get(), (AssetLoader) cardAssetLoaderProvider.get(), (AssetLoader) wearAssetLoaderProvider.get(), (ExpirableCardBase) cardContextHelperProvider.get(), (FutureSource) entryProviderProvider.get(), (EntryVisibilityFilter) entryTreeConverterProvider.get(), (ListenableFuture) cardAdapterFutureProvider.get(), (NowRemoteClient) nowRemoteClientProvider.get());
    return wearCardSyncer;
  }

  public WearCardSyncerFactory(d.a.a_2 contextProvider, d.a.a_2 cardAssetLoaderProvider, d.a.a_2 wearAssetLoaderProvider, d.a.a_2 cardContextHelperProvider, d.a.a_2 entryProviderProvider, d.a.a_2 entryTreeConverterProvider, d.a.a_2 cardAdapterFutureProvider, d.a.a_2 nowRemoteClientProvider) {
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
