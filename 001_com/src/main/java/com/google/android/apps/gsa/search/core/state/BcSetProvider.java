package com.google.android.apps.gsa.search.core.state;

import java.util.Collections;

public final class BcSetProvider implements a.a.d_2 {
   private final d.a.a_2 bcProvider;

   /**
    * Returns an immutable one-element set; a null value becomes a null element.
    */
   @Override
   public final Object get() {
      return Collections.singleton(this.bcProvider.get());
   }

   public BcSetProvider(d.a.a_2 bcProvider) {
      this.bcProvider = bcProvider;
   }
}
