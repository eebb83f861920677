package com.google.android.apps.gsa.search.core.apps.registry;

/**
 * Gives the app registry and its indexes to the search service; callers so far only pass it on.
 */
public class AppRegistryProvider {
}
