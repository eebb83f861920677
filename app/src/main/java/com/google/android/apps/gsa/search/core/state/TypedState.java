package com.google.android.apps.gsa.search.core.state;

/**
 * The type of a SearchServiceComponent accessor; no line of the app reads a member of it, so it declares none.
 */
public class TypedState {
}
