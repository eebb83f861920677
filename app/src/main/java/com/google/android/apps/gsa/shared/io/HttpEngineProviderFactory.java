/*
 * Dagger factory that builds the HttpEngine from a RoutingHttpEngine and a DestroyableRegistry
 * taken from its two providers.
 */
package com.google.android.apps.gsa.shared.io;

import com.google.android.libraries.velour.DestroyableRegistry;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HttpEngineProviderFactory
  implements Factory
{
  private final Provider routingEngineProvider;
  private final Provider velourProvider;

  @Override
  public final Object get()
  {
    // Each call asks both providers again and builds and registers a new wrapper. A null result
    // makes checkNotNull throw a NullPointerException with this message.
    return Preconditions.checkNotNull(HttpEngineFactory.createHttpEngine((RoutingHttpEngine)this.routingEngineProvider.get(), ((DestroyableRegistry)this.velourProvider.get())), "Cannot return null from a non-@Nullable @Provides method");
  }

  public HttpEngineProviderFactory(Provider routingEngineProvider, Provider velourProvider) {
    this.routingEngineProvider = routingEngineProvider;
    this.velourProvider = velourProvider;
  }

  public static Factory create(Provider routingEngineProvider, Provider velourProvider) {
    return new HttpEngineProviderFactory(routingEngineProvider, velourProvider);
  }
}
