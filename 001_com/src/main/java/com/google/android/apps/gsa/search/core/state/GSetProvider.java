package com.google.android.apps.gsa.search.core.state;

import java.util.Collections;

public final class GSetProvider implements a.a.d_2 {
   private final d.a.a_2 gProvider;

   /**
    * Returns an immutable one-element set; a null value becomes a null element.
    */
   @Override
   public final Object get() {
      return Collections.singleton(this.gProvider.get());
   }

   public GSetProvider(d.a.a_2 gProvider) {
      this.gProvider = gProvider;
   }
}
