/*
 * Dagger factory that supplies an empty immutable Set; the single enum constant is a shared,
 * stateless factory.
 */
package com.google.android.apps.gsa.extradex.recognizer.session2;

import com.google.common.collect.ImmutableSet;

import java.util.Set;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public enum EmptySetFactory implements Factory {
   INSTANCE;

   @Override
   public final Object get() {
      return (Set) Preconditions.checkNotNull(ImmutableSet.of(), "Cannot return null from a non-@Nullable @Provides method");
   }
}
