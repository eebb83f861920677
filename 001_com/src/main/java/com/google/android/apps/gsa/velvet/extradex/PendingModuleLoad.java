package com.google.android.apps.gsa.velvet.extradex;

import android.util.Pair;

import com.google.android.apps.gsa.shared.extradex.ExtraDexProviderCreator;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.libraries.velour.dynloader.ClassKey;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * One pending load for a name of the form "module.provider". ExtraDexHostProvider shares it among
 * all callers asking for that name.
 */
class PendingModuleLoad {
   final ListenableFuture loadFuture;
   final ExtraDexHostProvider host;

   PendingModuleLoad(ExtraDexHostProvider host, String name, ExtraDexRegistry registry) {
      this.host = host;
      // Splits the name at its first '.' into module and provider name.
      int dotIndex = name.indexOf(46);
      Pair nameParts;
      // Both parts must be non-empty. "viewer.main.v2" gives "viewer" and "main.v2", while "x",
      // ".x" or "x." give null.
      if(dotIndex > 0 && dotIndex < -1 + name.length()) {
         String moduleName = name.substring(0, dotIndex);
         String providerName = name.substring(dotIndex + 1);
         nameParts = Pair.create(moduleName, providerName);
      } else {
         nameParts = null;
      }

      ClassKey creatorKey = new ClassKey((String)nameParts.first, ExtraDexProviderCreator.class);
      ListenableFuture creatorFuture = registry.getFeatureFuture(creatorKey);
      // The provider is built only once the creator future succeeds. A failure of that future
      // fails loadFuture too.
      this.loadFuture = Futures.transform(creatorFuture, new PendingModuleLoad$1(this, host, nameParts));
   }
}
