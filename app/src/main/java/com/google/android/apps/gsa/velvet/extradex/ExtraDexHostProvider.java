/*
 * Hands the base class a dynamic provider for a name, caching one pending load per name so
 * repeated requests wait on the same future. The registry is injected on first use, and the whole
 * lookup and wait run under the cache lock.
 */
package com.google.android.apps.gsa.velvet.extradex;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.libraries.velour.DynamicProvider;
import com.google.android.libraries.velour.LocationOracleCore;
import com.google.android.libraries.velour.dynloader.exceptions.StorageException;

import java.util.HashMap;

public class ExtraDexHostProvider extends LocationOracleCore {
   ExtraDexRegistry moduleLoader;
   private final HashMap loaderCache = new HashMap();

   @Override
   protected final DynamicProvider getProvider(String name) {
      synchronized(this.loaderCache) {
         if(this.moduleLoader == null) {
            ComponentLocator.get(this.getContext().getApplicationContext(), HostProviderInjector.class).inject(this);
         }

         PendingModuleLoad load = (PendingModuleLoad)this.loaderCache.get(name);
         if(load == null) {
            load = new PendingModuleLoad(this, name, this.moduleLoader);
            this.loaderCache.put(name, load);
         }

         try {
            // StorageException is checked, so it is wrapped to pass through this override.
            return (DynamicProvider)ExtraDexRegistry.awaitFuture(load.loadFuture, false);
         } catch (StorageException e) {
            throw new RuntimeException(e);
         }
      }
   }
}
