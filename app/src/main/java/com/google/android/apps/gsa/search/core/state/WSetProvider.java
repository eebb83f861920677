/*
 * Wraps whatever wProvider supplies, cast to RecognitionState, into a one-element set; no state is
 * kept, so the provider is asked again on every get call.
 */
package com.google.android.apps.gsa.search.core.state;

import java.util.Collections;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class WSetProvider implements Factory {
   private final Provider wProvider;

   /**
    * Returns an immutable one-element set; a non-RecognitionState value throws ClassCastException.
    */
   @Override
   public final Object get() {
      // A null value passes the cast and becomes a null element.
      return Collections.singleton((RecognitionState)this.wProvider.get());
   }

   public WSetProvider(Provider wProvider) {
      this.wProvider = wProvider;
   }
}
