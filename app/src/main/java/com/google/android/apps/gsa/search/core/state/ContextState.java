package com.google.android.apps.gsa.search.core.state;

/** The context of the current search as the results page's JavaScript interface receives it. */
public class ContextState {
}
