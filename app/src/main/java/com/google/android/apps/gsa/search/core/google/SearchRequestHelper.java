package com.google.android.apps.gsa.search.core.google;

/** Builds the search requests of the results WebView; the controller receives it. */
public class SearchRequestHelper {
}
