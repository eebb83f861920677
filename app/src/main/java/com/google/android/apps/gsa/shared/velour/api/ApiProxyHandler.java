package com.google.android.apps.gsa.shared.velour.api;

import com.google.android.libraries.velour.api.FeatureHandle;

/**
 * What the app hands a Velour feature's component factory: the handle of the feature being
 * served. The modules of the feature components read the feature's jar, name and storage from it.
 */
public class ApiProxyHandler {
    public final FeatureHandle featureHandle;

    public ApiProxyHandler(FeatureHandle featureHandle) {
        this.featureHandle = featureHandle;
    }
}
