/*
 * Immutable pair holding a search query and a UI state for TTS, both supplied once through the
 * constructor.
 */
package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.shared.search.Query;

public class QueryStateSnapshot extends com.google.android.apps.gsa.search.core.state.StateData {
  public final Query query;
  public final UiState ttsSubState;

  public QueryStateSnapshot(Query query, UiState ttsSubState) {
    this.query = query;
    this.ttsSubState = ttsSubState;
  }
}
