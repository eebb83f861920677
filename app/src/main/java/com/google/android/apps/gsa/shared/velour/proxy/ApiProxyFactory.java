package com.google.android.apps.gsa.shared.velour.proxy;

/**
 * Makes the API object a plug-in gets over its feature's handler, under the name plug-in hosts
 * use; the same as the modules package's factory.
 */
public abstract class ApiProxyFactory
        implements com.google.android.apps.gsa.shared.velour.modules.ApiProxyFactory {
    /** The API object for the feature that the handler serves. */
    public final Object createProxy(com.google.android.apps.gsa.shared.velour.api.ApiProxyHandler handler) {
        return create(handler);
    }
}
