package com.google.android.apps.gsa.search.core.state;

public final class PlaybackStatusFactory
  implements a.a.d_2
{
  private final SearchRequest request;

  public PlaybackStatusFactory(SearchRequest request)
  {
    this.request = request;
  }

  public static a.a.d_2 create(SearchRequest request)
  {
    return new PlaybackStatusFactory(request);
  }

  @Override
  public final Object get()
  {
    // No null check, unlike query and start time; requests built from a query alone yield null
    // here.
    return this.request.playbackStatus;
  }
}
