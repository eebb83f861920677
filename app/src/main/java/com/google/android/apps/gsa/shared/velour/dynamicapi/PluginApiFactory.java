package com.google.android.apps.gsa.shared.velour.dynamicapi;

import com.google.android.apps.gsa.shared.velour.modules.ApiProxyFactory;

/**
 * Makes the API object a plug-in gets over its feature's handler, under the name the Kontiki worker
 * uses; the same as the modules package's factory.
 */
public interface PluginApiFactory extends ApiProxyFactory {
}
