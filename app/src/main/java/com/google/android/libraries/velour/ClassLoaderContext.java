package com.google.android.libraries.velour;

import android.content.Context;

/**
 * A plug-in context made with the plug-in's class loader already known: views and resources that
 * the plug-in inflates through it find the plug-in's classes.
 */
public class ClassLoaderContext extends PluginContextWrapper {
    public ClassLoaderContext(Context base, ClassLoader classLoader) {
        super(base);
        this.pluginClassLoader = classLoader;
    }
}
