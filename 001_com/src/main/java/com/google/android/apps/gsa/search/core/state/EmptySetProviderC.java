package com.google.android.apps.gsa.search.core.state;

import java.util.Collections;
import java.util.Set;

public final class EmptySetProviderC implements a.a.d_2 {
   private final d.a.a_2 dependency;

   /**
    * Always returns an empty set; the dependency still goes through a.a.c_2.d and the result is
    * discarded.
    */
   @Override
   public final Object get() {
      a.a.c_2.d(this.dependency);
      return (Set)a.a.k_2.b(Collections.emptySet(), "Cannot return null from a non-@Nullable @Provides method");
   }

   public EmptySetProviderC(d.a.a_2 dependency) {
      this.dependency = dependency;
   }
}
