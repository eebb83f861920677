package com.google.android.apps.gsa.search.core.query.store;

/**
 * The type of CoreComponent.getQueryStore; no line of the app reads a member of it,
 * so it declares none.
 */
public class QueryStore {
}
