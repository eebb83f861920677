/*
 * Wraps whatever bProvider supplies, cast to ActionState, into a one-element set; no state is
 * kept, so the provider is asked again on every get call.
 */
package com.google.android.apps.gsa.search.core.state;

import java.util.Collections;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BSetProvider implements Factory {
   private final Provider bProvider;

   /**
    * Returns an immutable one-element set; a non-ActionState value throws ClassCastException.
    */
   @Override
   public final Object get() {
      // A null value passes the cast and becomes a null element.
      return Collections.singleton((ActionState)this.bProvider.get());
   }

   public BSetProvider(Provider bProvider) {
      this.bProvider = bProvider;
   }
}
