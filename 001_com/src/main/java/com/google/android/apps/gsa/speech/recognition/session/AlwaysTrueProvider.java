package com.google.android.apps.gsa.speech.recognition.session;

import a.a.d_2;
import a.a.k_2;

public enum AlwaysTrueProvider implements d_2 {
   INSTANCE;

   @Override
   public final Object get() {
      // Boolean.valueOf never returns null, so this always yields TRUE.
      return (Boolean)k_2.b(Boolean.valueOf(true), "Cannot return null from a non-@Nullable @Provides method");
   }
}
