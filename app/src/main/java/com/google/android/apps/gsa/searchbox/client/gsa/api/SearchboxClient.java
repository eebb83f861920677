package com.google.android.apps.gsa.searchbox.client.gsa.api;

/**
 * The client of the searchbox the core graph hands out; callers so far only pass it on.
 */
public class SearchboxClient {
}
