/*
 * Wraps a client's context so that code loaded into it sees the given resources, assets, class
 * loader and theme rather than those of the base context. Layout inflation goes through a clone of
 * the base context's inflater that is bound to this wrapper, so views inflated here find their
 * resources and classes in the loaded code.
 */
package com.google.android.libraries.gsa.dynamicloading.wrapper;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

/**
 * A client's context that finds resources and classes in the code loaded into it: views inflated
 * through it use the given resources, class loader and theme.
 */
public class RemoteContextWrapper extends ContextThemeWrapper {
    private final Resources resources;
    private final ClassLoader classLoader;
    private LayoutInflater inflater;

    public RemoteContextWrapper(Context base, Resources resources, ClassLoader classLoader, int theme) {
        super(base, theme);
        this.resources = resources;
        this.classLoader = classLoader;
    }

    @Override
    public Resources getResources() {
        return resources;
    }

    @Override
    public AssetManager getAssets() {
        return resources.getAssets();
    }

    @Override
    public ClassLoader getClassLoader() {
        return classLoader;
    }

    @Override
    public Object getSystemService(String name) {
        // The inflater is built on the first request and then reused; cloneInContext(this) gives
        // inflated views this wrapper as their context, so they pick up the overridden resources
        // and class loader.
        if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (inflater == null) {
                inflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
            }
            return inflater;
        }
        return super.getSystemService(name);
    }
}
