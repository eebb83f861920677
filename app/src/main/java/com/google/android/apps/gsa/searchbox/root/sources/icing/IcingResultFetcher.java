/*
 * Defines the fetch step that IcingFetchCallable runs off the UI thread; any exception thrown here
 * fails that fetch's future.
 */
package com.google.android.apps.gsa.searchbox.root.sources.icing;

import com.google.common.collect.ImmutableList;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootRequest;
import com.google.android.gms.appdatasearch.SearchResults;

/**
 * IcingFetchCallable hands its result unchanged to IcingResultConverter.
 */
public interface IcingResultFetcher {
	/**
	 * IcingSuggestSource always passes a null query, and by default 10 results at offset 0 with no
	 * filters.
	 */
	SearchResults fetchSearchResults(
			RootRequest request,
			int maxResults,
			ImmutableList resultFilters,
			int resultOffset,
			String query
	);
}
