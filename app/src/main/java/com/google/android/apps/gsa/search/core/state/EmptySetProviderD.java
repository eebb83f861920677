package com.google.android.apps.gsa.search.core.state;

import java.util.Collections;
import java.util.Set;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EmptySetProviderD implements Factory {
   private final Provider dependency;

   /**
    * Always returns an empty set; the dependency still goes through DoubleCheck.lazy and the result is
    * discarded.
    */
   @Override
   public final Object get() {
      DoubleCheck.lazy(this.dependency);
      return (Set)Preconditions.checkNotNull(Collections.emptySet(), "Cannot return null from a non-@Nullable @Provides method");
   }

   public EmptySetProviderD(Provider dependency) {
      this.dependency = dependency;
   }
}
