package com.google.android.apps.gsa.search.core.service;

/**
 * Holds the SearchService given at construction for SearchServiceFactory2 to return.
 */
public class SearchServiceModule {
    final SearchService searchService;

    public SearchServiceModule(SearchService searchService) {
        this.searchService = searchService;
    }
}
