/*
 * Hands the playback status held by one SearchRequest to Dagger as a Factory; get returns the
 * field with no null check, so it can return null.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.internal.Factory;

public final class PlaybackStatusFactory
  implements Factory
{
  private final SearchRequest request;

  public PlaybackStatusFactory(SearchRequest request)
  {
    this.request = request;
  }

  public static Factory create(SearchRequest request)
  {
    return new PlaybackStatusFactory(request);
  }

  @Override
  public final Object get()
  {
    return this.request.playbackStatus;
  }
}
