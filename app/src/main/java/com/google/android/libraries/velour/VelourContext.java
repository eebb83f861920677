package com.google.android.libraries.velour;

import android.content.Context;

/**
 * The application context as a plugin sees it: the app's context, with classes loaded through the
 * plugin's own class loader.
 */
public class VelourContext extends PluginContextWrapper {
    public VelourContext(Context base, ClassLoader pluginClassLoader) {
        super(base);
        this.pluginClassLoader = pluginClassLoader;
    }
}
