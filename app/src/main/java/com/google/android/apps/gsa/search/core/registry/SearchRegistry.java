package com.google.android.apps.gsa.search.core.registry;

/**
 * The registry of searchable sources as the searchable items settings page is handed it; no line
 * reads a member of it yet, so it declares none.
 */
public class SearchRegistry {
}
