package com.google.android.apps.gsa.extradex.kontiki;

import com.google.android.apps.gsa.search.api.NativeHybridUiApi;
import com.google.android.apps.gsa.search.api.NativeHybridUiController;
import com.google.android.apps.gsa.search.api.NativeHybridUiEntryPoint;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiFunction;
import com.google.android.apps.gsa.shared.velour.dynamicapi.PluginApiContext;
import com.google.android.libraries.velour.api.FeatureHandle;
import com.google.android.libraries.velour.dynloader.LoadedPlugin;

/**
 * Turns a loaded Kontiki plug-in into a PluginSession: the plug-in's API is built by the worker's
 * entry factory from its feature handle, the controller by the plug-in's entry point around that
 * API, and a listener of the worker is registered with the plug-in loader under the plug-in's name
 * (dispose removes it again).
 */
class m$1 extends NamedUiFunction {
    final KontikiResultWorker worker;
    final String pluginName;

    m$1(KontikiResultWorker worker, String name, String pluginName) {
        super(name);
        this.worker = worker;
        this.pluginName = pluginName;
    }

    @Override
    public Object apply(Object input) {
        LoadedPlugin loadedPlugin = (LoadedPlugin) input;
        NativeHybridUiEntryPoint entryPoint = (NativeHybridUiEntryPoint) loadedPlugin.plugin;
        FeatureHandle featureHandle = loadedPlugin.descriptor;
        NativeHybridUiApi api = (NativeHybridUiApi) this.worker.entryFactory.create(new PluginApiContext(featureHandle));
        NativeHybridUiController controller = entryPoint.createController(api);
        WorkerCallback listener = new WorkerCallback(this.worker);
        this.worker.pluginLoader.addListener(this.pluginName, listener);
        return new PluginSession(this.pluginName, entryPoint, controller, api, listener, featureHandle);
    }
}
