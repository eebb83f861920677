/*
 * Provides a Boolean that is true when the RecognitionRequestParams from the source provider has a
 * non-null payload and false otherwise.
 */
package com.google.android.apps.gsa.speech.recognition.session;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.android.apps.gsa.speech.session.RecognitionRequestParams;
import javax.inject.Provider;

public final class NonNullBooleanProvider implements Factory {
   private final Provider sourceProvider;

   @Override
   public final Object get() {
      // Each get asks the source provider again instead of caching the answer. The not-null check
      // cannot trip, since Boolean.valueOf never returns null.
      return Preconditions.checkNotNull(Boolean.valueOf(((RecognitionRequestParams) this.sourceProvider.get()).payload != null), "Cannot return null from a non-@Nullable @Provides method");
   }

   public NonNullBooleanProvider(Provider sourceProvider) {
      this.sourceProvider = sourceProvider;
   }

   public static Factory create(Provider sourceProvider) {
      return new NonNullBooleanProvider(sourceProvider);
   }
}
