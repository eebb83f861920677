package com.google.android.apps.gsa.search.core.discourse;

/**
 * The type of CoreComponent.getSearchClock; no line of the app reads a member of it,
 * so it declares none.
 */
public class SearchClock {
}
