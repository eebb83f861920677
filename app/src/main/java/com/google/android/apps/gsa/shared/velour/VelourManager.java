/*
 * Owns the shared pieces of plugin loading: one JarLoadingCache, one ReloadingLock and one dynamic
 * jar loader built on the app class loader, all handed to the PluginLoader it creates. The loader
 * reference is read under mLock, as is the stopped flag that onReady sets and dump reports.
 * Per-feature listeners are kept in a concurrent queue of (feature, listener) pairs.
 */
package com.google.android.apps.gsa.shared.velour;

import android.content.Context;
import android.util.Pair;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.velvet.keep.KeptClassNames;
import com.google.android.libraries.velour.proto.JarManifest;
import com.google.android.libraries.velour.dynloader.listener.ParentClassResolver;
import com.google.android.libraries.velour.internal.ReloadingLock;
import com.google.common.e.a.k_2;
import com.google.common.e.a.z;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class VelourManager implements Dumpable, ReadyListener {
    public final com.google.android.libraries.velour.dynloader.JarLoader dynLoader;
    private final Collection listeners;
    private final Context context;
    private final TaskRunner taskRunner;
    final ReloadingLock reloadingLock;
    private final JarStorage jarStorage;
    private final JarLoadingCache cache;
    private final PluginConnection connection;
    private final FeatureStateListener listener;
    private final JarManifest velourConfig;
    private PluginLoader pluginLoader;
    private final Object mLock = new Object();
    private boolean stopped = false;

    public VelourManager(Context context, TaskRunner taskRunner, JarStorage jarStorage, PluginConfig config,
                         PluginConnection connection, FeatureStateListener listener, JarManifest velourConfig) {
        // Without a parent class resolver, null is passed on to the dynamic loader.
        this(context, taskRunner, jarStorage, config, connection, listener, velourConfig, null);
    }

    public VelourManager(Context context, TaskRunner taskRunner, JarStorage jarStorage, PluginConfig config,
    		PluginConnection connection, FeatureStateListener listener, JarManifest velourConfig,
    		ParentClassResolver parentClassResolver) {
        this.context = context;
        this.taskRunner = taskRunner;
        this.jarStorage = jarStorage;
        this.cache = new JarLoadingCache();
        this.reloadingLock = new ReloadingLock();
        // KeptClassNames and the resolver go to the dynamic loader, and the same reloading lock
        // and cache go to the PluginLoader below.
        this.dynLoader = new com.google.android.libraries.velour.dynloader.JarLoader(this.context, this.context.getClassLoader(), this.reloadingLock, KeptClassNames.keptClassNames, parentClassResolver);
        this.connection = connection;
        this.listener = listener;
        this.velourConfig = velourConfig;
        this.listeners = new ConcurrentLinkedQueue();
        this.pluginLoader = new PluginLoader(this.context, taskRunner, this.jarStorage, this.cache, config, this.connection, this.dynLoader, this.reloadingLock, this.listener, this.velourConfig);
    }

    public final PluginLoader getPluginLoader() {
        PluginLoader pluginLoader;
        // Read under mLock, the same lock that guards the stopped flag.
        synchronized(this.mLock) {
            pluginLoader = this.pluginLoader;
        }
        return pluginLoader;
    }

    /** The plugins loaded so far, as the plugin loader's cache holds them. */
    public final PluginState getPluginState() {
        return new PluginState(getPluginLoader().jarCache);
    }

    @Override
    public final void onReady() {
        // Once readiness is signalled the manager is marked stopped, and dump then flags that in
        // its output.
        synchronized(this.mLock) {
            stopped = true;
        }
    }

    public final void addListener(String featureName, PluginListener listener) {
        // Duplicates are kept, and the same listener may appear under several features.
        this.listeners.add(Pair.create(featureName, listener));
    }

    /**
     * Removes every pair holding this exact listener instance, whatever its feature; the queue's
     * weakly consistent iterator tolerates removal during the loop.
     */
    public final void removeListener(PluginListener listener) {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
        	Pair pair = (Pair) iterator.next();
            if (pair.second == listener) {
                this.listeners.remove(pair);
            }
        }
    }

    @Override
    public void dump(Dumper dumper) {
        PluginLoader pluginLoader;
        synchronized(this.mLock) {
            pluginLoader = this.pluginLoader;
            k_2 dumpErrors = dumper.dumpErrors;
            // prepare runs under mLock so that the stopped flag and the loader are captured
            // together.
            dumper.prepare();
            if (stopped) {
                z dumpState = dumpErrors.hIQ;
                dumpState.hKu = true;
                dumpState.UN |= 1;
            }
        }
        // The child dump runs outside the lock.
        dumper.dumpChild("Current Velour PluginLoader", pluginLoader);
    }
}
