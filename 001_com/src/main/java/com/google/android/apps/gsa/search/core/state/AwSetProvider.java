package com.google.android.apps.gsa.search.core.state;

import java.util.Collections;

public final class AwSetProvider implements a.a.d_2 {
   private final d.a.a_2 awProvider;

   /**
    * Returns an immutable one-element set; a null value becomes a null element.
    */
   @Override
   public final Object get() {
      return Collections.singleton(this.awProvider.get());
   }

   public AwSetProvider(d.a.a_2 awProvider) {
      this.awProvider = awProvider;
   }
}
