package com.google.android.apps.gsa.search.core.state;

/**
 * One search graph built for a query: executing it runs the search and gives the future of its
 * end. The runner shuts it down through the handle of the scope it runs in.
 */
public interface SearchGraph extends SearchExecutor {
}
