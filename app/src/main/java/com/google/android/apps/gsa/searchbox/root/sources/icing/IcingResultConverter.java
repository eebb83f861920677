/*
 * Turns raw Icing SearchResults into a RootResponse; IcingFetchCallable calls it on the worker
 * thread with a group id assigner created fresh for each fetch and the source's extra params.
 */
package com.google.android.apps.gsa.searchbox.root.sources.icing;

import com.google.common.collect.ImmutableMap;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootRequest;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootResponse;
import com.google.android.apps.gsa.searchbox.root.sources.SuggestionGroupIdAssigner;
import com.google.android.gms.appdatasearch.SearchResults;

public interface IcingResultConverter {
	RootResponse convertResults(
			RootRequest request,
			SearchResults searchResults,
			SuggestionGroupIdAssigner groupIdAssigner,
			ImmutableMap extraParams
	);
}
