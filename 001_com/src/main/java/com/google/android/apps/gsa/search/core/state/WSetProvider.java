package com.google.android.apps.gsa.search.core.state;

import java.util.Collections;

public final class WSetProvider implements a.a.d_2 {
   private final d.a.a_2 wProvider;

   /**
    * Returns an immutable one-element set; a non-RecognitionState value throws ClassCastException.
    */
   @Override
   public final Object get() {
      return Collections.singleton((RecognitionState)this.wProvider.get());
   }

   public WSetProvider(d.a.a_2 wProvider) {
      this.wProvider = wProvider;
   }
}
