/*
 * Supplies a future of the card adapter factory, derived from the future that the resources
 * provider returns. Each get call asks the provider for a fresh future and wraps a transform of
 * it. The checkNotNull call guards only the transformed future object, not the factory value it
 * later completes with, which can be null.
 */
package com.google.android.apps.gsa.sidekick.shared.cards;

import com.google.common.util.concurrent.Futures;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.common.base.Function;
import com.google.common.util.concurrent.ListenableFuture;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CardAdapterFactoryFutureProvider
  implements Factory
{
  /**
   * Must yield a ListenableFuture whose value is a CardsResources, since get and apply cast both
   * without checking.
   */
  private final Provider resourcesProvider;

  @Override
  public final Object get()
  {
    // Maps the resources future to the adapter factory. A null CardsResources is logged and
    // becomes a null factory instead of a failed future.
    return Preconditions.checkNotNull(Futures.transform((ListenableFuture)resourcesProvider.get(), new Function()
    {
      @Override
      public final Object apply(Object resources)
      {
        CardsResources cardsResources = (CardsResources) resources;
        if (cardsResources != null) {
          return cardsResources.getAdapterFactory();
        }
        Logger2.error("CardsModule", "Now cards resources was null when retrieved");
        return null;
      }
    }), "Cannot return null from a non-@Nullable @Provides method");
  }

  public CardAdapterFactoryFutureProvider(Provider resourcesProvider)
  {
    this.resourcesProvider = resourcesProvider;
  }
}
