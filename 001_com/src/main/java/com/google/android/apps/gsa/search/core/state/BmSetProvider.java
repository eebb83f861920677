package com.google.android.apps.gsa.search.core.state;

import java.util.Collections;

public final class BmSetProvider implements a.a.d_2 {
   private final d.a.a_2 bmProvider;

   /**
    * Returns an immutable one-element set; a non-MainStreamState value throws ClassCastException.
    */
   @Override
   public final Object get() {
      return Collections.singleton((MainStreamState)this.bmProvider.get());
   }

   public BmSetProvider(d.a.a_2 bmProvider) {
      this.bmProvider = bmProvider;
   }
}
