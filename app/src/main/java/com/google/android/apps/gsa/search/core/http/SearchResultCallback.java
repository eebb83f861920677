package com.google.android.apps.gsa.search.core.http;

import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;

/**
 * A search result callback.
 */
public interface SearchResultCallback extends Dumpable {

  /**
   * Called with the search results.
   * @param result the {@link FetchResult} object that contains the
   * search results.
   */
  void onResultReady(FetchResult result);

  /**
   * Cancels the {@link SearchResultCallback} object.
   */
  void cancel();
}
