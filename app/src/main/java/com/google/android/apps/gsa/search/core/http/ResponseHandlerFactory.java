/*
 * Acts as a Dagger factory that builds a fresh ResponseHandler on each get call. It pulls the
 * sink, query and clock from their providers and casts each to the type the constructor needs.
 */
package com.google.android.apps.gsa.search.core.http;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.libraries.clock.Clock;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ResponseHandlerFactory implements Factory {
  private final Provider sinkProvider;
  private final Provider queryProvider;
  private final Provider clockProvider;

  /**
   * A provider that returns the wrong type fails here with ClassCastException.
   */
  @Override
  public final Object get() {
    return new ResponseHandler(
        (FetchResult)sinkProvider.get(),
        (Query)queryProvider.get(),
        (Clock)clockProvider.get());
  }

  public ResponseHandlerFactory(Provider sinkProvider, Provider queryProvider,
                                Provider clockProvider) {
    this.sinkProvider = sinkProvider;
    this.queryProvider = queryProvider;
    this.clockProvider = clockProvider;
  }
}
