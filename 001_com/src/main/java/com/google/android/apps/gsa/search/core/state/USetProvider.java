package com.google.android.apps.gsa.search.core.state;

import java.util.Collections;

public final class USetProvider implements a.a.d_2 {
   private final d.a.a_2 uProvider;

   /**
    * Returns an immutable one-element set; a non-RefreshListener value throws ClassCastException.
    */
   @Override
   public final Object get() {
      return Collections.singleton((RefreshListener)this.uProvider.get());
   }

   public USetProvider(d.a.a_2 uProvider) {
      this.uProvider = uProvider;
   }
}
