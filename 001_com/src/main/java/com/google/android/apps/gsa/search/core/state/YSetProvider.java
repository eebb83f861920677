package com.google.android.apps.gsa.search.core.state;

import java.util.Collections;

public final class YSetProvider implements a.a.d_2 {
   private final d.a.a_2 yProvider;

   /**
    * Returns an immutable one-element set; a null value becomes a null element.
    */
   @Override
   public final Object get() {
      return Collections.singleton(this.yProvider.get());
   }

   public YSetProvider(d.a.a_2 yProvider) {
      this.yProvider = yProvider;
   }
}
