package com.google.android.apps.gsa.search.core.state;

import java.util.Collections;

public final class BaSetProvider implements a.a.d_2 {
   private final d.a.a_2 baProvider;

   /**
    * Returns an immutable one-element set; a null value becomes a null element.
    */
   @Override
   public final Object get() {
      return Collections.singleton(this.baProvider.get());
   }

   public BaSetProvider(d.a.a_2 baProvider) {
      this.baProvider = baProvider;
   }
}
