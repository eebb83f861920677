package com.google.android.apps.gsa.search.core.http;

/**
 * The graph that the search graph plugin builds to fetch a query's suggestions; the app only
 * hands it on, so it declares no members.
 */
public interface SuggestionFetchGraph {
}
