/*
 * Starts loading one named provider. The name is split into a module part and a provider part, and
 * the registry is asked for that module's ExtraDexProviderCreator. A transform then creates the
 * provider once the creator arrives. The resulting loadFuture is what ExtraDexHostProvider caches
 * and waits on.
 */
package com.google.android.apps.gsa.velvet.extradex;

import android.util.Pair;

import com.google.android.apps.gsa.shared.extradex.ExtraDexProviderCreator;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.libraries.velour.dynloader.ClassKey;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.base.Function;

class PendingModuleLoad {
   final ListenableFuture loadFuture;
   final ExtraDexHostProvider host;

   PendingModuleLoad(ExtraDexHostProvider host, String name, ExtraDexRegistry registry) {
      this.host = host;
      // Splits the name at its first '.' into module and provider name.
      int dotIndex = name.indexOf(46);
      Pair nameParts;
      // The dot needs at least one character on each side. "alpha.beta" gives ("alpha", "beta"),
      // and "a.b.c" gives ("a", "b.c"). ".x", "x." or a name with no dot leave nameParts null.
      if(dotIndex > 0 && dotIndex < -1 + name.length()) {
         String moduleName = name.substring(0, dotIndex);
         String providerName = name.substring(dotIndex + 1);
         nameParts = Pair.create(moduleName, providerName);
      } else {
         nameParts = null;
      }

      ClassKey creatorKey = new ClassKey((String)nameParts.first, ExtraDexProviderCreator.class);
      ListenableFuture creatorFuture = registry.getFeatureFuture(creatorKey);
      this.loadFuture = Futures.transform(creatorFuture, new CreateProviderFunction(this, host, nameParts));
   }

   static class CreateProviderFunction implements Function {
      CreateProviderFunction(PendingModuleLoad loaderTask, ExtraDexHostProvider host, Pair nameParts) {
         this.loaderTask = loaderTask;
         this.host = host;
         this.nameParts = nameParts;
      }

      final PendingModuleLoad loaderTask;
      final ExtraDexHostProvider host;
      final Pair nameParts;

      @Override
      public Object apply(Object creator) {
         // Runs when the creator future succeeds; the provider part of the name and the owning
         // load's host go to createProvider.
         return ((ExtraDexProviderCreator)creator).createProvider((String)this.nameParts.second, this.loaderTask.host);
      }
   }
}
