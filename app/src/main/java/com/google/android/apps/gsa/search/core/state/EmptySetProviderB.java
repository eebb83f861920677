/*
 * Always returns an empty set, but the dependency's get still runs first and its value is dropped,
 * so an exception from that provider escapes before any set is returned.
 */
package com.google.android.apps.gsa.search.core.state;

import java.util.Collections;
import java.util.Set;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EmptySetProviderB implements Factory {
   private final Provider dependency;

   @Override
   public final Object get() {
      this.dependency.get();
      return (Set)Preconditions.checkNotNull(Collections.emptySet(), "Cannot return null from a non-@Nullable @Provides method");
   }

   public EmptySetProviderB(Provider dependency) {
      this.dependency = dependency;
   }
}
