package com.google.android.apps.gsa.search.core.state;

import java.util.Collections;

public final class BgSetProvider implements a.a.d_2 {
   private final d.a.a_2 bgProvider;

   /**
    * Returns an immutable one-element set; a non-SrpState value throws ClassCastException.
    */
   @Override
   public final Object get() {
      return Collections.singleton((SrpState)this.bgProvider.get());
   }

   public BgSetProvider(d.a.a_2 bgProvider) {
      this.bgProvider = bgProvider;
   }
}
