package com.google.android.apps.gsa.extradex.recognizer.session2;

import com.google.common.collect.cf;

import java.util.Set;

/**
 * Supplies the set that RecognitionGraph pairs with the one-monitor set.
 */
public enum EmptySetFactory implements a.a.d_2 {
   INSTANCE;

   @Override
   public final Object get() {
      return (Set) a.a.k_2.b(cf.hGt, "Cannot return null from a non-@Nullable @Provides method");
   }
}
