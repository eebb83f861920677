/*
 * Callback invoked with the SearchService once it is ready for use.
 */
package com.google.android.apps.gsa.search.core.service;

public interface SearchServiceCallback {
   void onServiceReady(SearchService service);
}
