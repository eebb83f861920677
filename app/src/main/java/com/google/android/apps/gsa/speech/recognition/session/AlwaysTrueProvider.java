/*
 * A singleton Dagger factory whose get returns Boolean true. The checkNotNull wrapper cannot fail,
 * because Boolean.valueOf never returns null.
 */
package com.google.android.apps.gsa.speech.recognition.session;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public enum AlwaysTrueProvider implements Factory {
   INSTANCE;

   @Override
   public final Object get() {
      return Preconditions.checkNotNull(Boolean.valueOf(true), "Cannot return null from a non-@Nullable @Provides method");
   }
}
