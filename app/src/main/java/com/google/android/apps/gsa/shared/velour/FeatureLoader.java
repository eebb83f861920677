/*
 * Loads one feature on the calling thread. It checks a plugin connection, maps the feature to a
 * jar name through the config, loads that jar, creates the feature's entry point and wraps both in
 * a LoadedPlugin. Jar loads and entry point creation go through futures kept in the shared
 * JarLoadingCache, so concurrent loaders of the same jar wait on one task instead of repeating the
 * work. The constructor takes a reloading lock that only loadFeature releases, so each constructed
 * loader needs loadFeature (or call) to run for the lock to be freed. Progress and the outcome are
 * reported through a LoadEventLogger.
 */
package com.google.android.apps.gsa.shared.velour;

import android.content.Context;
import android.util.Pair;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedCallable;
import com.google.android.libraries.velour.api.FeatureHandle;
import com.google.android.libraries.velour.api.JarHandle;
import com.google.android.libraries.velour.proto.JarManifest;
import com.google.android.libraries.velour.dynloader.LoadedPlugin;
import com.google.android.libraries.velour.dynloader.exceptions.PluginRuntimeException;
import com.google.android.libraries.velour.internal.ReloadingLock;
import com.google.android.libraries.velour.internal.ReloadingToken;
import com.google.common.e.b.a.f_2;
import com.google.common.e.b.a.i_2;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import lombok.SneakyThrows;

final class FeatureLoader extends NamedCallable {
    private final Context mContext;
    private final JarStorage jarStorage;
    private final JarLoadingCache cache;
    private final PluginConfig config;
    private final PluginConnection connection;
    private final com.google.android.libraries.velour.dynloader.JarLoader dynLoader;
    private final String featureName;
    private final Class entryPointClass;
    private final FeatureStateListener listener;
    private final JarManifest velourConfig;
    /**
     * Bit 1 asks storage to reload the jar; bit 2 skips the listener's prepareFeature call.
     */
    private final int mFlags;
    private final ReloadingLock reloadingLock;
    private final ReloadingToken reloadToken;

    public FeatureLoader(Context context, JarStorage jarStorage, JarLoadingCache cache, PluginConfig config,
                         PluginConnection connection, com.google.android.libraries.velour.dynloader.JarLoader dynLoader,
                         String featureName, Class entryPointClass,
                         ReloadingLock reloadingLock, FeatureStateListener listener, JarManifest velourConfig, int flags) {
        super(new StringBuilder(13 + String.valueOf(featureName).length()).append("LoadFeature[").append(featureName).append("]").toString(), 1, 12);
        this.mContext = context;
        this.jarStorage = jarStorage;
        this.cache = cache;
        this.config = config;
        this.dynLoader = dynLoader;
        this.featureName = featureName;
        this.entryPointClass = entryPointClass;
        this.connection = connection;
        this.listener = listener;
        this.velourConfig = velourConfig;
        this.mFlags = flags;
        this.reloadingLock = reloadingLock;
        String featureNameText = String.valueOf(featureName);
        // The lock is held from construction until loadFeature finishes, so it is taken even
        // before the loader runs; the label becomes, for example, "loading feature: maps".
        reloadToken = this.reloadingLock.lockReloading(featureNameText.length() != 0 ? "loading feature: ".concat(featureNameText) : new String("loading feature: "));
    }

    @Override
    public final Object call() {
        return loadFeature();
    }

    /**
     * Runs the load and releases the reloading lock whether it succeeds or throws.
     */
    public final LoadedPlugin loadFeature() {
        try {
            return doLoadFeature();
        } finally {
            reloadingLock.unlockReloading(reloadToken);
        }
    }

    @SneakyThrows
    private final LoadedPlugin doLoadFeature() {
        Thread.currentThread().getId();
        LoadEventLogger loadLogger = new LoadEventLogger();
        loadLogger.featureName = this.featureName;
        // Each logState call sends its own small event with the current names and a state code,
        // while the detailed outcome accumulates in logEvent.
        loadLogger.logState(100);
        f_2 logEvent = new f_2();
        logEvent.hWL = new i_2();
        // loadState is the same object as logEvent.hWL, so the outcome codes set below travel in
        // the event sent at the end.
        i_2 loadState = logEvent.hWL;
        if (this.connection.connect()) {
            try {
                String jarName = this.config.getJarNameForFeature(this.featureName);
                String version = this.config.getVersion();
                // A feature with no jar mapping fails here, before any jar is touched.
                if (jarName == null) {
                    loadState.nQ(3);
                    String featureName = this.featureName;
                    throw new PluginLoadException(new StringBuilder(25 + String.valueOf(featureName).length()).append("No mapping for feature '").append(featureName).append("'").toString());
                } else {
                    // Set before loading so every later log carries the jar name.
                    loadLogger.jarName = jarName;
                    Object entryPointInstance = null;
                    FeatureHandle featureHandle = null;
                    // The listener is prepared only when bit 2 of the flags is clear and the jar
                    // is not the one named by the main manifest, which JarLoader creates from the
                    // manifest instead of from storage.
                    if ((this.mFlags & 2) == 0 && !jarName.equals(this.velourConfig.jarId)) {
                        this.listener.prepareFeature(this.featureName);
                    }
                    JarHandle jarHandle;
                    try {
                        jarHandle = loadJar(jarName);
                    } catch (Exception jarLoadException) {
                        loadState.nQ(5);
                        loadLogger.logState(103);
                        throw jarLoadException;
                    }
                    loadLogger.logState(102);
                    try {
                        entryPointInstance = instantiateEntryPoint(jarHandle);
                    } catch (Exception instantiateException) {
                        loadState.nQ(6);
                        loadLogger.logState(105);
                        throw instantiateException;
                    }
                    loadLogger.logState(104);

                    Object castEntryPoint;
                    try {
                        // Checks the instance against the contract type the caller asked for; a
                        // null instance passes Class.cast.
                        castEntryPoint = this.entryPointClass.cast(entryPointInstance);
                    } catch (ClassCastException e) {
                        loadState.nQ(4);
                        String entryPoint = String.valueOf(entryPointInstance);
                        String contractClassString = String.valueOf(this.entryPointClass);
                        throw new PluginRuntimeException(new StringBuilder(31 + String.valueOf(entryPoint).length() + String.valueOf(contractClassString).length()).append("Could not cast entry point ").append(entryPoint).append(" to ").append(contractClassString).toString(), e);
                    }
                    // Only a full success reaches this point, and the handle records the version
                    // read from the config at the start.
                    loadState.nQ(1);
                    featureHandle = new FeatureHandle(jarHandle, this.featureName, version);
                    featureHandle.markLoaded();
                    return new LoadedPlugin(featureHandle, castEntryPoint);
                }
            } finally {
                // Runs on success and on every failure after connecting, so the connection is
                // closed and the outcome event is sent once.
                this.connection.disconnect();
                loadLogger.sendLog(logEvent, 101);
            }
        } else {
            // When connect fails, the event is sent and PluginLoadException is thrown without
            // disconnect being called.
            loadState.nQ(7);
            loadLogger.sendLog(logEvent, 101);
            Logger2.e("PluginLoader", "Failed to connect, bailing.");
            throw new PluginLoadException("Failed to connect.");
        }
    }

    @SneakyThrows
    private final JarHandle loadJar(String jarName) {
        Thread.currentThread().getId();
        FutureTask futureTask = null;
        Future future;
        // Concurrent callers share one pending load per jar.
        synchronized (this.cache) {
            JarLoadingCache jarloadingCache = this.cache;
            future = (Future) jarloadingCache.jarIndex.get(jarName);
            if (future == null) {
                // The reload flag of whichever loader starts the task applies, and later joiners
                // share that result.
                boolean reload = (this.mFlags & 1) != 0;
                JarLoader jarLoader = new JarLoader(this.mContext, this.jarStorage, this.dynLoader, this.velourConfig, this.cache, jarName, reload);
                futureTask = new FutureTask(jarLoader);
                future = futureTask;
                jarloadingCache = this.cache;
                jarloadingCache.jarIndex.put(jarName, future);
            }
        }
        // Only the thread that created the task runs it. FutureTask.run stores any exception
        // instead of throwing, so the removal below still happens and get rethrows the failure
        // wrapped in ExecutionException.
        if (futureTask != null) {
            futureTask.run();
            synchronized (this.cache) {
                // Removing the entry once done lets a later load start fresh; finished handles
                // stay in loadedJarIds through JarLoader.
                this.cache.jarIndex.remove(jarName);
            }
        }
        return (JarHandle) future.get();
    }

    @SneakyThrows
    private final Object instantiateEntryPoint(JarHandle jarHandle) {
        Thread.currentThread().getId();
        FutureTask futureTask = null;
        Future future;
        // Entry points stay cached per jar and feature.
        synchronized (this.cache) {
            Pair key = Pair.create(jarHandle, this.featureName);
            JarLoadingCache jarloadingCache = this.cache;
            future = (Future) jarloadingCache.loadingFutures.get(key);
            if (future == null) {
                EntryPointInstantiator entryPointInstantiator = new EntryPointInstantiator(jarHandle, this.featureName, this.dynLoader);
                futureTask = new FutureTask(entryPointInstantiator);
                jarloadingCache = this.cache;
                jarloadingCache.loadingFutures.put(key, futureTask);
                future = futureTask;
            }
        }
        if (futureTask != null) {
            futureTask.run();
        }
        return future.get();
    }
}
