package com.google.android.apps.gsa.search.core;

/**
 * The search configuration as the action state hands it to the actions module.
 */
public class SearchDependencies extends SearchConfig {
}
