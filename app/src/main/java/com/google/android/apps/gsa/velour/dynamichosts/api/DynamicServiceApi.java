package com.google.android.apps.gsa.velour.dynamichosts.api;

/**
 * The API that the host of a dynamic service offers the plugin's service; DynamicHostApi joins it
 * with the search host's API.
 */
public interface DynamicServiceApi {
}
