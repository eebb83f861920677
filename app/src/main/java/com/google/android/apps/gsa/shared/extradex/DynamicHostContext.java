/*
 * Bundles what a dynamic activity needs from its host: the plugin host, the extra-dex registry and
 * the jar handle it came from.
 */
package com.google.android.apps.gsa.shared.extradex;

import android.content.Context;

import com.google.android.libraries.velour.PluginHost;
import com.google.android.libraries.velour.api.JarHandle;

public class DynamicHostContext {
    public final PluginHost host;
    private final JarHandle jarHandle;
    public final ExtraDexRegistry loader;

    public DynamicHostContext(JarHandle jarHandle, PluginHost host, ExtraDexRegistry loader) {
        this.jarHandle = jarHandle;
        this.host = host;
        this.loader = loader;
    }

    /**
     * Looks up the application context through the host's activity on each call instead of storing
     * it.
     */
    public final Context getContext() {
        return this.host.getActivity().getApplicationContext();
    }
}
