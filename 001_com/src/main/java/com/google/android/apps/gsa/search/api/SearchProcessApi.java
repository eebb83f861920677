package com.google.android.apps.gsa.search.api;

/**
 * The API that a plugin hands to the search process. Each kind of plugin API extends it with its
 * own members; the type alone tells the host which plugins run in the search process.
 */
public interface SearchProcessApi {
}
