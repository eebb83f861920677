package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.shared.search.Query;

public final class QueryFactory
  implements a.a.d_2
{
  private final SearchRequest request;

  public QueryFactory(SearchRequest request)
  {
    this.request = request;
  }

  public static a.a.d_2 create(SearchRequest request)
  {
    return new QueryFactory(request);
  }

  @Override
  public final Object get()
  {
    // Unlike playback status, the query goes through the same non-null check as the start time.
    return (Query)a.a.k_2.b(this.request.query, "Cannot return null from a non-@Nullable @Provides method");
  }
}
