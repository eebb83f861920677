/*
 * Dagger factory that builds a VelourReleaseState from eight injected providers. It resolves each
 * provider, casts the value to the matching constructor parameter type, and passes it in the
 * constructor's own argument order.
 */
package com.google.android.apps.gsa.velour.jar;

import com.google.common.collect.ImmutableSet;
import android.content.Context;

import dagger.internal.Factory;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;
import com.google.android.apps.gsa.velour.JarStore;
import com.google.android.libraries.velour.proto.JarManifest;
import javax.inject.Provider;

/**
 * Each get() builds a new VelourReleaseState, and every instance registers itself with the
 * DumpableRegistry in its constructor.
 */
public final class ReleaseStateFactory implements Factory {
   /**
    * The providers are untyped, so a provider that yields the wrong type fails with a
    * ClassCastException only inside get().
    */
   private final Provider contextProvider;
   private final Provider configProvider;
   /**
    * Yields the JarStore that the release state lists jars from and later subscribes to for store
    * changes.
    */
   private final Provider blobStoreProvider;
   private final Provider registryProvider;
   private final Provider flagsProvider;
   private final Provider packagesProvider;
   private final Provider tasksProvider;
   /**
    * Yields the JarManifest whose feature ids become the main-dex plugin set and whose
    * defaultJarName becomes the built-in jar.
    */
   private final Provider velourConfigProvider;

   @Override
   public final Object get() {
      // The flags value is read for flag 1192 during construction, so a flags problem surfaces in
      // this call.
      return new VelourReleaseState((Context) this.contextProvider.get(), (ConfigProvider) this.configProvider.get(), (JarStore) this.blobStoreProvider.get(), (DumpableRegistry) this.registryProvider.get(), (GsaConfigFlags) this.flagsProvider.get(), (ImmutableSet) this.packagesProvider.get(), (BackgroundTaskScheduler) this.tasksProvider.get(), (JarManifest) this.velourConfigProvider.get());
   }

   /**
    * Only stores the providers; nothing is resolved until get().
    */
   public ReleaseStateFactory(Provider contextProvider, Provider configProvider, Provider blobStoreProvider, Provider registryProvider, Provider flagsProvider, Provider packagesProvider, Provider tasksProvider, Provider velourConfigProvider) {
      super();
      this.contextProvider = contextProvider;
      this.configProvider = configProvider;
      this.blobStoreProvider = blobStoreProvider;
      this.registryProvider = registryProvider;
      this.flagsProvider = flagsProvider;
      this.packagesProvider = packagesProvider;
      this.tasksProvider = tasksProvider;
      this.velourConfigProvider = velourConfigProvider;
   }
}
