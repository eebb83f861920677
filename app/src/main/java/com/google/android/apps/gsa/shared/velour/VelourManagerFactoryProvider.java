/*
 * Dependency injection factory that pulls nine dependencies from their providers and passes them
 * to VelourManagerFactory. No instance is kept, so each get call builds and registers a new
 * VelourManager.
 */
package com.google.android.apps.gsa.shared.velour;

import android.content.Context;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.libraries.velour.proto.JarManifest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VelourManagerFactoryProvider implements Factory {
    private final Provider contextProvider;
    private final Provider taskRunnerProvider;
    private final Provider storageProvider;
    private final Provider configProvider;
    private final Provider hookRegistryProvider;
    private final Provider connectionProvider;
    private final Provider listenerProvider;
    private final Provider dumpableRegistryProvider;
    private final Provider velourConfigProvider;

    @Override
    public final Object get() {
        // Providers are queried in the order that createVelourManager takes its arguments, and a
        // provider failure propagates before any manager exists.
        VelourManager manager = VelourManagerFactory.createVelourManager((Context) this.contextProvider.get(),
        		(TaskRunner) this.taskRunnerProvider.get(), (JarStorage) this.storageProvider.get(),
        		(PluginConfig) this.configProvider.get(), (ListenerRegistry) this.hookRegistryProvider.get(),
        		(PluginConnection) this.connectionProvider.get(), (FeatureStateListener) this.listenerProvider.get(),
        		(DumpableRegistry) this.dumpableRegistryProvider.get(), (JarManifest) this.velourConfigProvider.get());
        
        // Throws NullPointerException with this message if the manager is null, keeping the
        // non-null contract of the provides method.
        return Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each provider must yield the type that get casts it to; a mismatch fails there with
     * ClassCastException.
     */
    public VelourManagerFactoryProvider(Provider contextProvider, Provider taskRunnerProvider,
    		Provider storageProvider, Provider configProvider, Provider hookRegistryProvider,
    		Provider connectionProvider, Provider listenerProvider, Provider dumpableRegistryProvider,
    		Provider velourConfigProvider) {
        this.contextProvider = contextProvider;
        this.taskRunnerProvider = taskRunnerProvider;
        this.storageProvider = storageProvider;
        this.configProvider = configProvider;
        this.hookRegistryProvider = hookRegistryProvider;
        this.connectionProvider = connectionProvider;
        this.listenerProvider = listenerProvider;
        this.dumpableRegistryProvider = dumpableRegistryProvider;
        this.velourConfigProvider = velourConfigProvider;
    }
}
