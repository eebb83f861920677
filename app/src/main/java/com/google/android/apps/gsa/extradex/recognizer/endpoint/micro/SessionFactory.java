/*
 * Dagger factory that builds a new EndpointerConfig from the RecognitionRequestParams given by its
 * provider on every get call. Nothing is cached, so each call yields a separate instance.
 */
package com.google.android.apps.gsa.extradex.recognizer.endpoint.micro;

import com.google.android.apps.gsa.speech.session.RecognitionRequestParams;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SessionFactory implements Factory {
   private final Provider sessionProvider;

   @Override
   public final Object get() {
      return new EndpointerConfig((RecognitionRequestParams)this.sessionProvider.get());
   }

   public SessionFactory(Provider sessionProvider) {
      this.sessionProvider = sessionProvider;
   }

   public static Factory create(Provider sessionProvider) {
      return new SessionFactory(sessionProvider);
   }
}
