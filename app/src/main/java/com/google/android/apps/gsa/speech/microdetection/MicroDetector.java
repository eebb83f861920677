package com.google.android.apps.gsa.speech.microdetection;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.speech.HotwordResult;

/**
 * The hotword detection as the recognition of the query that it started sees it: the detection
 * result that is handed on with the request, and whether a query was started by the hotword. It
 * carries the micro detection settings (the voice match config) that a request reads with it.
 */
public class MicroDetector extends MicroDetectionSettings {
  /** The result of the hotword detection that started the current query, or null. */
  public volatile HotwordResult detectionCallback;

  /** The query was started by a hotword. */
  public boolean matchesQuery(Query query) {
    return query != null && query.isHotwordTriggered();
  }
}
