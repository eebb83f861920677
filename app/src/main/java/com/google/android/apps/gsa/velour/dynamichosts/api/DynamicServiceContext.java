/*
 * Pairs a feature's API proxy handler with the Android Service that hosts it.
 */
package com.google.android.apps.gsa.velour.dynamichosts.api;

import android.app.Service;

import com.google.android.apps.gsa.shared.velour.api.ApiProxyHandler;
import com.google.android.libraries.velour.api.FeatureHandle;

public class DynamicServiceContext extends ApiProxyHandler {
    /**
     * Package-private; read by DynamicServiceFactory to provide the Service.
     */
    final Service service;

    public DynamicServiceContext(Service service, FeatureHandle handle) {
        super(handle);
        this.service = service;
    }
}
