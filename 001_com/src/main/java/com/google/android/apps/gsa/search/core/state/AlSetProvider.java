package com.google.android.apps.gsa.search.core.state;

import java.util.Collections;

public final class AlSetProvider implements a.a.d_2 {
   private final d.a.a_2 alProvider;

   /**
    * Returns an immutable one-element set; a null value becomes a null element.
    */
   @Override
   public final Object get() {
      return Collections.singleton(this.alProvider.get());
   }

   public AlSetProvider(d.a.a_2 alProvider) {
      this.alProvider = alProvider;
   }
}
