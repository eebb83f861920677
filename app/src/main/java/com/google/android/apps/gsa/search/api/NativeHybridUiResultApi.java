package com.google.android.apps.gsa.search.api;

/**
 * The API of the plugin that renders native hybrid UI results; only the type sets it apart.
 */
public interface NativeHybridUiResultApi extends SearchProcessApi {
}
