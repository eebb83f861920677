package com.google.android.apps.gsa.search.shared.actions;

/**
 * The actions of a client that brings no set of its own.
 */
public class DefaultSearchActions implements SearchActions {
}
