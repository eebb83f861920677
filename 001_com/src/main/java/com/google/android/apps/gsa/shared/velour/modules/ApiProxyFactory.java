package com.google.android.apps.gsa.shared.velour.modules;

/**
 * Builds the component a Velour feature gets, over that feature's ApiProxyHandler.
 */
public interface ApiProxyFactory {
    Object create(ApiProxyHandler apiProxyHandler);
}
