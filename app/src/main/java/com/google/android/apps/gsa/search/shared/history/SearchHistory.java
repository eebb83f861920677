package com.google.android.apps.gsa.search.shared.history;

/**
 * The type of CoreComponent.getSearchHistory; no line of the app reads a member of it,
 * so it declares none.
 */
public class SearchHistory {
}
