/*
 * Groups everything kept for one loaded plugin: its name, entry point, controller, API, listener
 * handle and feature handle. KontikiResultWorker caches these per plugin name. It destroys the
 * controller and API binding on teardown, removes pluginHandle from the loader in dispose, and
 * uses velourApi to attach and detach a shown result.
 */
package com.google.android.apps.gsa.extradex.kontiki;

import com.google.android.apps.gsa.search.api.NativeHybridUiApi;
import com.google.android.apps.gsa.search.api.NativeHybridUiController;
import com.google.android.apps.gsa.search.api.NativeHybridUiEntryPoint;
import com.google.android.apps.gsa.shared.velour.PluginListener;

class PluginSession {
    public final NativeHybridUiApi api;
    public final NativeHybridUiController controller;
    public final NativeHybridUiEntryPoint entryPoint;
    public final PluginListener pluginHandle;
    public final String pluginName;
    /**
     * Stored by prepareResults as the worker's current handle for attach and detach.
     */
    public final com.google.android.libraries.velour.api.FeatureHandle velourApi;

    PluginSession(String str, NativeHybridUiEntryPoint nativeHybridUiEntryPoint, NativeHybridUiController nativeHybridUiController, NativeHybridUiApi nativeHybridUiApi, PluginListener pluginListener, com.google.android.libraries.velour.api.FeatureHandle featureHandle) {
        this.pluginName = str;
        this.entryPoint = nativeHybridUiEntryPoint;
        this.controller = nativeHybridUiController;
        this.api = nativeHybridUiApi;
        this.pluginHandle = pluginListener;
        this.velourApi = featureHandle;
    }
}
