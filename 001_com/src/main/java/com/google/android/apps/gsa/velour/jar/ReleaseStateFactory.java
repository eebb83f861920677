package com.google.android.apps.gsa.velour.jar;

import android.content.Context;

import a.a.d_2;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;
import com.google.android.apps.gsa.velour.JarStore;
import com.google.android.libraries.velour.proto.JarManifest;
import com.google.common.collect.av;
import d.a.a_2;

/**
 * Each get() builds a new VelourReleaseState, and every instance registers itself with the
 * DumpableRegistry in its constructor.
 */
public final class ReleaseStateFactory implements d_2 {
   private final a_2 contextProvider;
   private final a_2 configProvider;
   private final a_2 blobStoreProvider;
   private final a_2 registryProvider;
   private final a_2 flagsProvider;
   private final a_2 packagesProvider;
   private final a_2 tasksProvider;
   private final a_2 velourConfigProvider;

   @Override
   public final Object get() {
      return new VelourReleaseState((Context) this.contextProvider.get(), (ConfigProvider) this.configProvider.get(), (JarStore) this.blobStoreProvider.get(), (DumpableRegistry) this.registryProvider.get(), (GsaConfigFlags) this.flagsProvider.get(), (av) this.packagesProvider.get(), (BackgroundTaskScheduler) this.tasksProvider.get(), (JarManifest) this.velourConfigProvider.get());
   }

   /**
    * Only stores the providers; nothing is resolved until get().
    */
   public ReleaseStateFactory(a_2 contextProvider, a_2 configProvider, a_2 blobStoreProvider, a_2 registryProvider, a_2 flagsProvider, a_2 packagesProvider, a_2 tasksProvider, a_2 velourConfigProvider) {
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
