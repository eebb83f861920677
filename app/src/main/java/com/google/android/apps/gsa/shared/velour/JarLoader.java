/*
 * Opens one jar and records its handle in the shared cache; FeatureLoader runs it as the task
 * behind a jar future. Jars already in loadedJarIds are returned at once. The jar named by the
 * main manifest is created from that manifest, and any other jar is resolved through JarStorage
 * and opened by the dynamic loader.
 */
package com.google.android.apps.gsa.shared.velour;

import android.content.Context;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedCallable;
import com.google.android.libraries.velour.api.JarHandle;
import com.google.android.libraries.velour.proto.JarManifest;
import com.google.android.libraries.velour.dynloader.exceptions.PluginRuntimeException;

import lombok.SneakyThrows;

final class JarLoader extends NamedCallable {
    private final Context mContext;
    private final JarStorage jarStorage;
    private final com.google.android.libraries.velour.dynloader.JarLoader dynLoader;
    private final JarManifest velourConfig;
    private final JarLoadingCache cache;
    private final String jarName;
    private final boolean reload;

    public JarLoader(Context context, JarStorage jarStorage, com.google.android.libraries.velour.dynloader.JarLoader dynLoader, JarManifest velourConfig, JarLoadingCache cache, String jarName, boolean reload) {
        // The name is built as "LoadJar[name]", and 9 is the length of the fixed text.
        super(new StringBuilder(9 + String.valueOf(jarName).length()).append("LoadJar[").append(jarName).append("]").toString(), 1, 12);
        this.mContext = context;
        this.jarStorage = jarStorage;
        this.dynLoader = dynLoader;
        this.velourConfig = velourConfig;
        this.cache = cache;
        this.jarName = jarName;
        this.reload = reload;
    }

    @Override
    public final Object call() {
        return loadJarFile();
    }

    @SneakyThrows
    public final JarHandle loadJarFile() {
        JarHandle jarHandle;
        // The cache lock is held only for this lookup and the final store, not while opening, so a
        // slow open does not block other threads using the cache.
        synchronized(this.cache) {
            jarHandle = (JarHandle) this.cache.loadedJarIds.get(this.jarName);
            if (jarHandle != null) {
                return jarHandle;
            }
        }
        if (this.jarName.equals(this.velourConfig.jarId)) {
            jarHandle = JarHandle.create(this.velourConfig, this.mContext, "maindex_jars");
        } else {
            try {
                JarStorageInfo info = this.jarStorage.getJarStorageInfo(this.jarName, this.reload);
                jarHandle = this.dynLoader.openJar(info.jarFile, info.dexDir, info.oatDir, info.libDir);
            } catch (PluginRuntimeException e) {
                // Only PluginRuntimeException is logged before rethrowing; other failures
                // propagate unlogged.
                Logger2.logException("PluginLoader", e, "Failed to load jar %s", this.jarName);
                throw e;
            } finally {
                // Storage is unlocked whether getJarStorageInfo or openJar succeeds or fails.
                this.jarStorage.unlock();
            }
        }
        synchronized(this.cache) {
            // Stored after opening so that later loads of this jar return early from the lookup
            // above.
            this.cache.loadedJarIds.put(this.jarName, jarHandle);
            return jarHandle;
        }
    }
}
