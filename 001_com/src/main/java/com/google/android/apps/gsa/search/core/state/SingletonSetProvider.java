package com.google.android.apps.gsa.search.core.state;

import java.util.Collections;

public final class SingletonSetProvider implements a.a.d_2 {
   private final d.a.a_2 elementProvider;

   /**
    * Returns an immutable one-element set; a null value becomes a null element.
    */
   @Override
   public final Object get() {
      return Collections.singleton(this.elementProvider.get());
   }

   public SingletonSetProvider(d.a.a_2 elementProvider) {
      this.elementProvider = elementProvider;
   }
}
