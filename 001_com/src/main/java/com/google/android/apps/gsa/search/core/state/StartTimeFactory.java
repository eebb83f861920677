package com.google.android.apps.gsa.search.core.state;

public final class StartTimeFactory
  implements a.a.d_2
{
  private final SearchRequest request;

  public StartTimeFactory(SearchRequest request)
  {
    this.request = request;
  }

  public static a.a.d_2 create(SearchRequest request)
  {
    return new StartTimeFactory(request);
  }

  @Override
  public final Object get()
  {
    // startTime is a primitive long boxed here, so this value is never null.
    return (Long)a.a.k_2.b(this.request.startTime, "Cannot return null from a non-@Nullable @Provides method");
  }
}
