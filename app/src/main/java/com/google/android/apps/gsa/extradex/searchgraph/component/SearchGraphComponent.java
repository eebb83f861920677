package com.google.android.apps.gsa.extradex.searchgraph.component;

import com.google.android.apps.gsa.extradex.searchgraph.wiring.SearchGraphDependencies;
import com.google.android.apps.gsa.search.core.http.SearchResultFetcher;

/**
 * What every search graph of one worker shares, taken from the search service: the dependencies of
 * the graph's tasks and the fetcher that runs the search request.
 */
public interface SearchGraphComponent extends SearchGraphDependencies {
    SearchResultFetcher searchResultFetcher();
}
