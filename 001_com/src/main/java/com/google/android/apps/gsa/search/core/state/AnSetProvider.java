package com.google.android.apps.gsa.search.core.state;

import java.util.Collections;

public final class AnSetProvider implements a.a.d_2 {
   private final d.a.a_2 anProvider;

   /**
    * Returns an immutable one-element set; a null value becomes a null element.
    */
   @Override
   public final Object get() {
      return Collections.singleton(this.anProvider.get());
   }

   public AnSetProvider(d.a.a_2 anProvider) {
      this.anProvider = anProvider;
   }
}
