package com.google.android.apps.gsa.search.core.state;

import java.util.Collections;
import java.util.Set;

public final class FsSetHolderProvider implements a.a.d_2 {
   private final d.a.a_2 fsProvider;

   /**
    * Wraps the value in a one-element set, then passes it through a.a.k_2.b with a null-result
    * message.
    */
   @Override
   public final Object get() {
      return (Set)a.a.k_2.b(Collections.singleton((State)a.a.c_2.d(this.fsProvider).get()), "Cannot return null from a non-@Nullable @Provides method");
   }

   public FsSetHolderProvider(d.a.a_2 fsProvider) {
      this.fsProvider = fsProvider;
   }
}
