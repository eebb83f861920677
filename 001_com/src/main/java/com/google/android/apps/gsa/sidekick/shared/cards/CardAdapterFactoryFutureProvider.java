package com.google.android.apps.gsa.sidekick.shared.cards;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.common.base.Function;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ak;

import a.a.d_2;
import a.a.k_2;
import d.a.a_2;

public final class CardAdapterFactoryFutureProvider
  implements d_2
{
  private final a_2 resourcesProvider;

  @Override
  public final Object get()
  {
    // Maps the resources future to the adapter factory. A null CardsResources is logged and
    // becomes a null factory instead of a failed future.
    return (ListenableFuture)k_2.b(ak.a((ListenableFuture)resourcesProvider.get(), new Function()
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

  public CardAdapterFactoryFutureProvider(a_2 resourcesProvider)
  {
    this.resourcesProvider = resourcesProvider;
  }
}
