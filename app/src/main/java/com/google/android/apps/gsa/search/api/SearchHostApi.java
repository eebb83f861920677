package com.google.android.apps.gsa.search.api;

/**
 * The API that the search process hosts for a plugin. Each kind of host extends it with its own
 * members; the type alone tells a plugin that the search process hosts it.
 */
public interface SearchHostApi {
}
