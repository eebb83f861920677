/*
 * Wraps whatever uProvider supplies, cast to RefreshListener, into a one-element set; no state is
 * kept, so the provider is asked again on every get call.
 */
package com.google.android.apps.gsa.search.core.state;

import java.util.Collections;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class USetProvider implements Factory {
   private final Provider uProvider;

   /**
    * Returns an immutable one-element set; a non-RefreshListener value throws ClassCastException.
    */
   @Override
   public final Object get() {
      // A null value passes the cast and becomes a null element.
      return Collections.singleton((RefreshListener)this.uProvider.get());
   }

   public USetProvider(Provider uProvider) {
      this.uProvider = uProvider;
   }
}
