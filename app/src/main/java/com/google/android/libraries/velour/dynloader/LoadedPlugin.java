package com.google.android.libraries.velour.dynloader;

import com.google.android.libraries.velour.api.FeatureHandle;

/** A tuple holding a feature and its loaded plugin instance. */
public class LoadedPlugin {
    public LoadedPlugin(FeatureHandle descriptor, Object plugin) {
        this.descriptor = descriptor;
        this.plugin = plugin;
    }

    /** The description of the feature associated with this instance. */
    public final FeatureHandle descriptor;

    /**
     * The loaded plugin instance, which is not typed because it comes from a dynamically loaded
     * class.
     */
    public final Object plugin;

    @Override
    public String toString() {
        // Requires a non-null descriptor. Produces text like
        // "LoadedPlugin{pluginName=...;jar=...;plugin=...}".
        return this.getClass().getSimpleName() + "{" + "pluginName=" + descriptor.pluginName + ";" + "jar=" + descriptor.jarHandle + ";"
                + "plugin=" + plugin + "}";
    }
}
