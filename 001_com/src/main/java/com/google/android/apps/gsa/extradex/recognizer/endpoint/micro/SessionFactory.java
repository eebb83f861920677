package com.google.android.apps.gsa.extradex.recognizer.endpoint.micro;

import com.google.android.apps.gsa.speech.session.RecognitionRequestParams;

import dependency.core.InstanceFactory;
import provision.api.Provider;

/**
 * Each get() builds a new EndpointerConfig from whatever RecognitionRequestParams the provider
 * returns. No instance is cached here.
 */
public final class SessionFactory implements InstanceFactory {
   private final Provider sessionProvider;

   @Override
   public final Object get() {
      return new EndpointerConfig((RecognitionRequestParams)this.sessionProvider.get());
   }

   public SessionFactory(Provider sessionProvider) {
      this.sessionProvider = sessionProvider;
   }

   public static InstanceFactory create(Provider sessionProvider) {
      return new SessionFactory(sessionProvider);
   }
}
