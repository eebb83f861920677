package com.google.android.apps.gsa.shared.velour;

/** The plugins that VelourManager has loaded: loadedPlugins finds each by its jar id. */
public final class PluginState {
    public final JarLoadingCache loadedPlugins;

    PluginState(JarLoadingCache loadedPlugins) {
        this.loadedPlugins = loadedPlugins;
    }
}
