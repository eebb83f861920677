package com.google.android.apps.gsa.search.host;

/**
 * The type of CoreComponent.getSearchHost; no line of the app reads a member of it,
 * so it declares none.
 */
public class SearchHost {
}
