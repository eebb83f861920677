package com.google.android.apps.gsa.velour.dynamichosts.api;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.libraries.velour.api.FeatureHandle;

/**
 * The request that SearchServiceComponent.dynamicHostProxy takes: the module of the dynamic host
 * to build.
 */
public class DynamicHostRequest extends DynamicHostModule {
    public DynamicHostRequest(FeatureHandle featureHandle, Query currentQuery) {
        super(featureHandle, currentQuery);
    }
}
