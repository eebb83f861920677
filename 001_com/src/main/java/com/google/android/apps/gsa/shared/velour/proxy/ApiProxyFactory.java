package com.google.android.apps.gsa.shared.velour.proxy;

/**
 * Makes the API object a plug-in gets over its feature's handler, under the name plug-in hosts
 * use; the same as the modules package's factory.
 */
public abstract class ApiProxyFactory
        implements com.google.android.apps.gsa.shared.velour.modules.ApiProxyFactory {
}
