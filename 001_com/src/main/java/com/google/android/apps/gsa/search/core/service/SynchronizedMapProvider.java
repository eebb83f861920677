package com.google.android.apps.gsa.search.core.service;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public enum SynchronizedMapProvider implements a.a.d_2 {
   INSTANCE;

   @Override
   public final Object get() {
      // Every get() returns a new, empty map. Iterating it still requires synchronizing on the
      // map.
      return (Map)a.a.k_2.b(Collections.synchronizedMap(new HashMap<>()), "Cannot return null from a non-@Nullable @Provides method");
   }
}
