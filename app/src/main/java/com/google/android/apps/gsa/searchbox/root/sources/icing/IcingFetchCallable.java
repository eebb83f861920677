/*
 * Fetches and converts Icing search results on a worker thread: call asks the component's
 * resultFetcher for SearchResults using the captured limit, filters, offset and query, then hands
 * them with the request, group id assigner and extra params to resultConverter. Every argument is
 * fixed when IcingSuggestSource builds the callable, so later changes to the source's hooks do not
 * affect a fetch already submitted.
 */
package com.google.android.apps.gsa.searchbox.root.sources.icing;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootRequest;
import com.google.android.apps.gsa.searchbox.root.sources.SuggestionGroupIdAssigner;
import com.google.android.apps.gsa.shared.util.concurrent.NamedCallable;
import com.google.android.gms.appdatasearch.SearchResults;

class IcingFetchCallable extends NamedCallable {
	final IcingFetchComponent component;
	final RootRequest request;
	final int maxResults;
	final ImmutableList resultFilters;
	final int resultOffset;
	final String query;
	final SuggestionGroupIdAssigner groupIdAssigner;
	final ImmutableMap extraParams;

	IcingFetchCallable(
			IcingFetchComponent component,
			String namePrefix,
			String nameSuffix,
			int backgroundPriority,
			int memoryClass,
			RootRequest request,
			int maxResults,
			ImmutableList resultFilters,
			int resultOffset,
			String query,
			SuggestionGroupIdAssigner groupIdAssigner,
			ImmutableMap extraParams
	) {
		super(namePrefix, nameSuffix, backgroundPriority, memoryClass);
		this.component = component;
		this.request = request;
		this.maxResults = maxResults;
		this.resultFilters = resultFilters;
		this.resultOffset = resultOffset;
		this.query = query;
		this.groupIdAssigner = groupIdAssigner;
		this.extraParams = extraParams;
	}

  @Override
  public Object call() {
	  SearchResults searchResults = component.resultFetcher.fetchSearchResults(
			  request,
			  maxResults,
			  resultFilters,
			  resultOffset,
			  query
	  );
	  // Whatever fetchSearchResults returns, null included, reaches the converter unchecked.
	  return component.resultConverter.convertResults(
			  request,
			  searchResults,
			  groupIdAssigner,
			  extraParams
	  );
  }
}
