/*
 * Carries the inputs of one search (query, start time, playback status and an intent dispatcher),
 * which the factories in this package read.
 */
package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.search.shared.media.PlaybackStatus;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;

public class SearchRequest
{
  final Query query;
  final PlaybackStatus playbackStatus;
  final long startTime;
  private final IntentDispatcher callback;

  public SearchRequest(Query query, long startTime, PlaybackStatus playbackStatus, IntentDispatcher callback)
  {
    this.query = query;
    this.startTime = startTime;
    this.playbackStatus = playbackStatus;
    this.callback = callback;
  }

  /**
   * For requests that carry only a query: start time is 0, and playback status and callback are
   * null.
   */
  public SearchRequest(Query query)
  {
    this.query = query;
    this.startTime = 0L;
    this.playbackStatus = null;
    this.callback = null;
  }
}
