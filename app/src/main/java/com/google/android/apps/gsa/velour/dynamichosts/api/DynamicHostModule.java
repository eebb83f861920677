package com.google.android.apps.gsa.velour.dynamichosts.api;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.velour.api.ApiProxyHandler;
import com.google.android.libraries.velour.api.FeatureHandle;

/**
 * What a dynamic host's component is built over: the handle of the feature it hosts (its jar,
 * name and storage, which the velour modules read) and the query that the host runs for.
 */
public class DynamicHostModule extends ApiProxyHandler {
    final Query currentQuery;

    public DynamicHostModule(FeatureHandle featureHandle, Query currentQuery) {
        super(featureHandle);
        this.currentQuery = currentQuery;
    }
}
