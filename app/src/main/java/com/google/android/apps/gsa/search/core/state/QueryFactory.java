/*
 * Hands the query held by one SearchRequest to Dagger as a Factory.
 */
package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.shared.search.Query;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QueryFactory
  implements Factory
{
  private final SearchRequest request;

  public QueryFactory(SearchRequest request)
  {
    this.request = request;
  }

  public static Factory create(SearchRequest request)
  {
    return new QueryFactory(request);
  }

  @Override
  public final Object get()
  {
    // A request built with a null query makes this throw a NullPointerException with the given
    // message, so the factory never returns null.
    return Preconditions.checkNotNull(this.request.query, "Cannot return null from a non-@Nullable @Provides method");
  }
}
