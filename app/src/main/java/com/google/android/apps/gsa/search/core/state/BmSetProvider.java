/*
 * Wraps whatever bmProvider supplies, cast to NowMainStreamState, into a one-element set; no state
 * is kept, so the provider is asked again on every get call.
 */
package com.google.android.apps.gsa.search.core.state;

import java.util.Collections;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BmSetProvider implements Factory {
   private final Provider bmProvider;

   /**
    * Returns an immutable one-element set; a non-NowMainStreamState value throws ClassCastException.
    */
   @Override
   public final Object get() {
      // A null value passes the cast and becomes a null element.
      return Collections.singleton((NowMainStreamState)this.bmProvider.get());
   }

   public BmSetProvider(Provider bmProvider) {
      this.bmProvider = bmProvider;
   }
}
