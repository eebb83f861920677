package com.google.android.apps.gsa.speech.recognition.session;

import a.a.d_2;
import a.a.k_2;
import com.google.android.apps.gsa.speech.session.RecognitionRequestParams;
import d.a.a_2;

public final class NonNullBooleanProvider implements d_2 {
   private final a_2 sourceProvider;

   @Override
   public final Object get() {
      // True exactly when payload is non-null; the params are fetched anew on every get(), and
      // null params throw NullPointerException.
      return (Boolean) k_2.b(Boolean.valueOf(((RecognitionRequestParams) this.sourceProvider.get()).payload != null), "Cannot return null from a non-@Nullable @Provides method");
   }

   public NonNullBooleanProvider(a_2 sourceProvider) {
      this.sourceProvider = sourceProvider;
   }

   public static d_2 create(a_2 sourceProvider) {
      return new NonNullBooleanProvider(sourceProvider);
   }
}
