package com.google.android.apps.gsa.extradex.recognizer.session2;

/**
 * Always returns 2.
 */
public enum ConstantIntFactory implements a.a.d_2 {
   INSTANCE;

   @Override
   public final Object get() {
      return (Integer) a.a.k_2.b(2, "Cannot return null from a non-@Nullable @Provides method");
   }
}
