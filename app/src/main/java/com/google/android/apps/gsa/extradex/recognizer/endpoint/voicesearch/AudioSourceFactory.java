/*
 * Dagger factory that returns the RecognizerCallback stored in a QuerySession's listener field. It
 * holds the session itself rather than a Provider, so every get reads the same session object.
 */
package com.google.android.apps.gsa.extradex.recognizer.endpoint.voicesearch;

import com.google.android.apps.gsa.speech.recognition.session.RecognizerCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AudioSourceFactory implements Factory {
   private final QuerySession sessionProvider;

   @Override
   public final Object get() {
      // A null listener makes checkNotNull throw a NullPointerException with this message instead
      // of returning null.
      return Preconditions.checkNotNull(this.sessionProvider.listener, "Cannot return null from a non-@Nullable @Provides method");
   }

   public AudioSourceFactory(QuerySession sessionProvider) {
      this.sessionProvider = sessionProvider;
   }

   public static Factory create(QuerySession sessionProvider) {
      return new AudioSourceFactory(sessionProvider);
   }
}
