package com.google.android.apps.gsa.search.core;

/**
 * The background task configuration as the action state hands it to the actions module.
 */
public class SearchEnvironment implements BackgroundTaskConfig {
}
