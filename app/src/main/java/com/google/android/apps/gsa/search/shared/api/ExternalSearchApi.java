package com.google.android.apps.gsa.search.shared.api;

import com.google.android.apps.gsa.shared.search.Query;

/**
 * Takes a search that another app asks the Now overlay to run; the callback hears how it goes.
 */
public interface ExternalSearchApi {
    void requestSearch(Query query, ExternalSearchCallback callback);
}
