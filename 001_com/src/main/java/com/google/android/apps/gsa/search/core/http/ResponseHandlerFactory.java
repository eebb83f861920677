package com.google.android.apps.gsa.search.core.http;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.libraries.clock.AudioEventBus;

/**
 * Each get() builds a new ResponseHandler with the sink, query and clock the providers give at
 * that moment.
 */
public final class ResponseHandlerFactory implements a.a.d_2 {
  private final d.a.a_2 sinkProvider;
  private final d.a.a_2 queryProvider;
  private final d.a.a_2 clockProvider;

  @Override
  public final Object get() {
    return new ResponseHandler(
        (FetchResult)sinkProvider.get(),
        (Query)queryProvider.get(),
        (AudioEventBus)clockProvider.get());
  }

  public ResponseHandlerFactory(d.a.a_2 sinkProvider, d.a.a_2 queryProvider,
                                d.a.a_2 clockProvider) {
    this.sinkProvider = sinkProvider;
    this.queryProvider = queryProvider;
    this.clockProvider = clockProvider;
  }
}
