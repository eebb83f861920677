package com.google.android.apps.gsa.search.calypso.ipa;

/** The entry point of the in-app search ("ipa") plug-in: it makes the search service over the app's API. */
public interface IpaSearchEntryPoint {
    IpaSearchService createIpaSearchService(IpaSearchApi api);
}
