package com.google.android.apps.gsa.search.core.state;

import java.util.Collections;

public final class AySetProvider implements a.a.d_2 {
   private final d.a.a_2 ayProvider;

   /**
    * Returns an immutable one-element set; a null value becomes a null element.
    */
   @Override
   public final Object get() {
      return Collections.singleton(this.ayProvider.get());
   }

   public AySetProvider(d.a.a_2 ayProvider) {
      this.ayProvider = ayProvider;
   }
}
