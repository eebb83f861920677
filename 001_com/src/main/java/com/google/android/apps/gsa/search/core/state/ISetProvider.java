package com.google.android.apps.gsa.search.core.state;

import java.util.Collections;

public final class ISetProvider implements a.a.d_2 {
   private final d.a.a_2 iProvider;

   /**
    * Returns an immutable one-element set; a null value becomes a null element.
    */
   @Override
   public final Object get() {
      return Collections.singleton(this.iProvider.get());
   }

   public ISetProvider(d.a.a_2 iProvider) {
      this.iProvider = iProvider;
   }
}
