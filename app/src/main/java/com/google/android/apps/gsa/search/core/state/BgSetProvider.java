/*
 * Wraps whatever bgProvider supplies, cast to NativeSrpState, into a one-element set; no state is
 * kept, so the provider is asked again on every get call.
 */
package com.google.android.apps.gsa.search.core.state;

import java.util.Collections;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BgSetProvider implements Factory {
   private final Provider bgProvider;

   /**
    * Returns an immutable one-element set; a non-NativeSrpState value throws ClassCastException.
    */
   @Override
   public final Object get() {
      // A null value passes the cast and becomes a null element.
      return Collections.singleton((NativeSrpState)this.bgProvider.get());
   }

   public BgSetProvider(Provider bgProvider) {
      this.bgProvider = bgProvider;
   }
}
