package com.google.android.apps.gsa.search.core;

/**
 * The type of CoreComponent.getSearchPipeline; no line of the app reads a member of it,
 * so it declares none.
 */
public class SearchPipeline {
}
