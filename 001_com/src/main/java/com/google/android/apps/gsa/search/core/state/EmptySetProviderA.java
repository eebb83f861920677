package com.google.android.apps.gsa.search.core.state;

import java.util.Collections;
import java.util.Set;

public final class EmptySetProviderA implements a.a.d_2 {
   private final d.a.a_2 dependency;

   /**
    * Always returns an empty set; the dependency is still fetched on every call and its value
    * discarded.
    */
   @Override
   public final Object get() {
      this.dependency.get();
      return (Set)a.a.k_2.b(Collections.emptySet(), "Cannot return null from a non-@Nullable @Provides method");
   }

   public EmptySetProviderA(d.a.a_2 dependency) {
      this.dependency = dependency;
   }
}
