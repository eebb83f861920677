package com.google.android.apps.gsa.search.core.state;

import java.util.Collections;

public final class AgSetProvider implements a.a.d_2 {
   private final d.a.a_2 agProvider;

   /**
    * Returns an immutable one-element set; a null value becomes a null element.
    */
   @Override
   public final Object get() {
      return Collections.singleton(this.agProvider.get());
   }

   public AgSetProvider(d.a.a_2 agProvider) {
      this.agProvider = agProvider;
   }
}
