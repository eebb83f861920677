package com.google.android.apps.gsa.search.shared.actions;

/**
 * The actions that a search client offers for its results. LegacySearchController hands out the
 * active client's set, or the default one when the client brings none.
 */
public interface SearchActions {
}
