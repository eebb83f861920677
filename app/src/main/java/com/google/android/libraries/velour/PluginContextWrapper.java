package com.google.android.libraries.velour;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context that a service hands to a plugin's code: the service's own context, except that
 * classes load through the plugin's class loader once one is set.
 */
public class PluginContextWrapper extends ContextWrapper {
    public volatile ClassLoader pluginClassLoader;

    public PluginContextWrapper(Context base) {
        super(base);
    }

    @Override
    public ClassLoader getClassLoader() {
        ClassLoader loader = this.pluginClassLoader;
        return loader != null ? loader : super.getClassLoader();
    }
}
