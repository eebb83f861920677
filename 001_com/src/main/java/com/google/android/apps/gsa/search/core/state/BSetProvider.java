package com.google.android.apps.gsa.search.core.state;

import java.util.Collections;

public final class BSetProvider implements a.a.d_2 {
   private final d.a.a_2 bProvider;

   /**
    * Returns an immutable one-element set; a non-ActionState value throws ClassCastException.
    */
   @Override
   public final Object get() {
      return Collections.singleton((ActionState)this.bProvider.get());
   }

   public BSetProvider(d.a.a_2 bProvider) {
      this.bProvider = bProvider;
   }
}
