package com.google.android.apps.gsa.shared.velour.inject;

import com.google.android.libraries.velour.api.FeatureHandle;

/**
 * The feature handle that a plug-in host component is built over, under the name these host
 * components use; the same as the API package's handler.
 */
public class ApiProxyHandler extends com.google.android.apps.gsa.shared.velour.api.ApiProxyHandler {
    public ApiProxyHandler(FeatureHandle featureHandle) {
        super(featureHandle);
    }
}
