package com.google.android.apps.gsa.search.core.state;

import java.util.Collections;

public final class AaSetProvider implements a.a.d_2 {
   private final d.a.a_2 aaProvider;

   /**
    * Returns an immutable one-element set; a null value becomes a null element.
    */
   @Override
   public final Object get() {
      return Collections.singleton(this.aaProvider.get());
   }

   public AaSetProvider(d.a.a_2 aaProvider) {
      this.aaProvider = aaProvider;
   }
}
