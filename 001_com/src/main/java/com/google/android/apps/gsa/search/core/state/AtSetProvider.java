package com.google.android.apps.gsa.search.core.state;

import java.util.Collections;

public final class AtSetProvider implements a.a.d_2 {
   private final d.a.a_2 atProvider;

   /**
    * Returns an immutable one-element set; a non-KontikiResultState value throws
    * ClassCastException.
    */
   @Override
   public final Object get() {
      return Collections.singleton((KontikiResultState)this.atProvider.get());
   }

   public AtSetProvider(d.a.a_2 atProvider) {
      this.atProvider = atProvider;
   }
}
