package com.google.android.apps.gsa.shared.velour.dynamicapi;

import com.google.android.apps.gsa.shared.velour.api.ApiProxyHandler;
import com.google.android.libraries.velour.api.FeatureHandle;

/**
 * The feature handle that a plug-in's API is made over, under the name the Kontiki worker uses;
 * the same as the API package's handler.
 */
public class PluginApiContext extends ApiProxyHandler {
    public PluginApiContext(FeatureHandle featureHandle) {
        super(featureHandle);
    }
}
