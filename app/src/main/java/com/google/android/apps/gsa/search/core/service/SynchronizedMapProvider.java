/*
 * Stateless enum-singleton Dagger factory that returns a new, empty, synchronized HashMap on every
 * get(), so no two callers share a map.
 */
package com.google.android.apps.gsa.search.core.service;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public enum SynchronizedMapProvider implements Factory {
   INSTANCE;

   @Override
   public final Object get() {
      return (Map)Preconditions.checkNotNull(Collections.synchronizedMap(new HashMap<>()), "Cannot return null from a non-@Nullable @Provides method");
   }
}
