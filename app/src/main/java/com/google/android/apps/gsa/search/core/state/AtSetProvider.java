/*
 * Wraps whatever atProvider supplies, cast to KontikiResultState, into a one-element set; no state
 * is kept, so the provider is asked again on every get call.
 */
package com.google.android.apps.gsa.search.core.state;

import java.util.Collections;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AtSetProvider implements Factory {
   private final Provider atProvider;

   /**
    * Returns an immutable one-element set; a non-KontikiResultState value throws
    * ClassCastException.
    */
   @Override
   public final Object get() {
      // A null value passes the cast and becomes a null element.
      return Collections.singleton((KontikiResultState)this.atProvider.get());
   }

   public AtSetProvider(Provider atProvider) {
      this.atProvider = atProvider;
   }
}
