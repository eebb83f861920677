package com.google.android.apps.gsa.search.core.extension.api;

/**
 * The side of the web view plugin that hosts its web view in the search service; the app names
 * no member of it, so it declares none.
 */
public interface WebViewParent {
}
