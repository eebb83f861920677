package com.google.android.apps.gsa.search.core;

/**
 * The search configuration the core graph hands out; callers so far only pass it on.
 */
public class SearchConfig {
}
