/*
 * Holds a search URL helper and a query so the image search request is built later, on the runner
 * that BatchQueryCallback submits it to; call returns whatever buildImageSearchRequest returns.
 */
package com.google.android.apps.gsa.extradex.searchgraph.wiring;

import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.shared.search.Query;

import java.util.concurrent.Callable;

final class QueryCallable implements Callable {
  final SearchUrlHelper searchUrlHelper;
  final Query query;

  QueryCallable(SearchUrlHelper searchUrlHelper, Query query) {
    this.searchUrlHelper = searchUrlHelper;
    this.query = query;
  }

  @Override
  public final Object call() {
    return searchUrlHelper.buildImageSearchRequest(query);
  }

}
