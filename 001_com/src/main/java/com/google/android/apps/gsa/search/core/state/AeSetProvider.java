package com.google.android.apps.gsa.search.core.state;

import java.util.Collections;

public final class AeSetProvider implements a.a.d_2 {
   private final d.a.a_2 aeProvider;

   /**
    * Returns an immutable one-element set; a null value becomes a null element.
    */
   @Override
   public final Object get() {
      return Collections.singleton(this.aeProvider.get());
   }

   public AeSetProvider(d.a.a_2 aeProvider) {
      this.aeProvider = aeProvider;
   }
}
