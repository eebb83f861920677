package com.google.android.apps.gsa.search.core;

/**
 * The background task configuration that the search service hands to the actions module.
 */
public class AudioRoutingHelper implements BackgroundTaskConfig {
}
