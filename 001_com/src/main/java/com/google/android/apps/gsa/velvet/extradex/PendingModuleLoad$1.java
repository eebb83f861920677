package com.google.android.apps.gsa.velvet.extradex;

import android.util.Pair;

import com.google.android.apps.gsa.shared.extradex.ExtraDexProviderCreator;
import com.google.common.base.Function;

/**
 * Turns a loaded provider creator into the provider named by the part after the first dot, bound
 * to the host.
 */
class PendingModuleLoad$1 implements Function {
   PendingModuleLoad$1(PendingModuleLoad loaderTask, ExtraDexHostProvider host, Pair nameParts) {
      this.loaderTask = loaderTask;
      this.host = host;
      this.nameParts = nameParts;
   }

   final PendingModuleLoad loaderTask;
   final ExtraDexHostProvider host;
   final Pair nameParts;

   @Override
   public Object apply(Object creator) {
      return ((ExtraDexProviderCreator)creator).createProvider((String)this.nameParts.second, this.loaderTask.host);
   }
}
