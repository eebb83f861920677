package com.google.android.apps.gsa.shared.velour.proxy;

import com.google.android.libraries.velour.api.FeatureHandle;

/**
 * The feature handle that an API proxy is made over, under the name plug-in hosts use; the same
 * as the API package's handler.
 */
public class ApiProxyHandler extends com.google.android.apps.gsa.shared.velour.api.ApiProxyHandler {
    public ApiProxyHandler(FeatureHandle featureHandle) {
        super(featureHandle);
    }
}
