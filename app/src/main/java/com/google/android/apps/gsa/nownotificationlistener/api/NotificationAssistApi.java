/*
 * Marker interface extending SearchProcessApi, handed to the ranking entry point.
 */
package com.google.android.apps.gsa.nownotificationlistener.api;

import com.google.android.apps.gsa.search.api.SearchProcessApi;

public interface NotificationAssistApi extends SearchProcessApi {
}
