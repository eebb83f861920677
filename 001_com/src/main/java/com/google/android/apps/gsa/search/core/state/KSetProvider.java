package com.google.android.apps.gsa.search.core.state;

import java.util.Collections;

public final class KSetProvider implements a.a.d_2 {
   private final d.a.a_2 kProvider;

   /**
    * Returns an immutable one-element set; a null value becomes a null element.
    */
   @Override
   public final Object get() {
      return Collections.singleton(this.kProvider.get());
   }

   public KSetProvider(d.a.a_2 kProvider) {
      this.kProvider = kProvider;
   }
}
