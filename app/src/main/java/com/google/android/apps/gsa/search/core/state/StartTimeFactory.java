/*
 * Hands the start time held by one SearchRequest to Dagger as a Factory.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StartTimeFactory
  implements Factory
{
  private final SearchRequest request;

  public StartTimeFactory(SearchRequest request)
  {
    this.request = request;
  }

  public static Factory create(SearchRequest request)
  {
    return new StartTimeFactory(request);
  }

  @Override
  public final Object get()
  {
    // The long field is autoboxed to a Long here; a request built from a query alone yields 0.
    return Preconditions.checkNotNull(this.request.startTime, "Cannot return null from a non-@Nullable @Provides method");
  }
}
