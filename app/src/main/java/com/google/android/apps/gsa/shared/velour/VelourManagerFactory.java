/*
 * Builds a VelourManager with the native crash handler's parent class resolver, then registers it
 * with the hook registry as a listener and with the dumpable registry.
 */
package com.google.android.apps.gsa.shared.velour;

import android.content.Context;

import com.google.android.apps.gsa.nativecrashreporter.GsaNativeCrashHandler;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.libraries.velour.proto.JarManifest;

public class VelourManagerFactory {

	static VelourManager createVelourManager(Context context, TaskRunner taskRunner, JarStorage jarStorage,
    		PluginConfig config, ListenerRegistry hookRegistry, PluginConnection connection,
            FeatureStateListener listener, DumpableRegistry dumpableRegistry, JarManifest velourConfig) {
    	
        VelourManager manager = new VelourManager(context, taskRunner, jarStorage, config,
        		connection, listener, velourConfig, GsaNativeCrashHandler.parentClassResolver);
        // Registration happens only after construction, so neither registry ever holds a partly
        // built manager.
        hookRegistry.addListener(manager);
        dumpableRegistry.register(manager);
        return manager;
    }
}
