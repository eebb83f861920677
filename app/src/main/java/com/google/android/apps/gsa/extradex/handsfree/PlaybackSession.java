/*
 * Holds the intro TTS hand-off between HandsFreeWorker methods: handleHeadsetButton sets
 * pendingQuery, and onStateChanged sets playbackStarted, swaps the query in while TTS plays, and
 * later clears it.
 */
package com.google.android.apps.gsa.extradex.handsfree;

import android.content.Context;

import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.TtsState;
import com.google.android.apps.gsa.shared.search.Query;

public class PlaybackSession {

  final Context mContext;
  final SearchState stateController;
  final TtsState mediaState;
  Query pendingQuery;
  boolean playbackStarted;

  public PlaybackSession(Context context, SearchState searchState,
      TtsState ttsState) {
    mContext = context;
    stateController = searchState;
    mediaState = ttsState;
  }
}
