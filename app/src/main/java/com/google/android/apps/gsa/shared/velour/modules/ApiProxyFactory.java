package com.google.android.apps.gsa.shared.velour.modules;

import com.google.android.apps.gsa.shared.velour.api.ApiProxyHandler;

/**
 * Builds the component a Velour feature gets, over that feature's ApiProxyHandler.
 */
public interface ApiProxyFactory {
    Object create(ApiProxyHandler apiProxyHandler);
}
