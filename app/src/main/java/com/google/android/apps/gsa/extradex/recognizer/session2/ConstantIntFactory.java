/*
 * Supplies the boxed Integer 2 through a single enum instance; the null check on this autoboxed
 * constant can never fail.
 */
package com.google.android.apps.gsa.extradex.recognizer.session2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Always returns 2.
 */
public enum ConstantIntFactory implements Factory {
   INSTANCE;

   @Override
   public final Object get() {
      return Preconditions.checkNotNull(2, "Cannot return null from a non-@Nullable @Provides method");
   }
}
