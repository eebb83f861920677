package com.google.android.apps.gsa.extradex.recognizer.endpoint.voicesearch;

import com.google.common.base.af;

import dependency.core.InstanceFactory;
import dependency.core.Preconditions;

/**
 * Every get() returns the same static value regardless of the session. A null there fails in
 * checkNotNull with the message below.
 */
public final class OptionalFactory implements InstanceFactory {
   private final QuerySession sessionProvider;

   @Override
   public final Object get() {
      QuerySession session = this.sessionProvider;
      // The provided value does not depend on the session.
      Object value = Preconditions.checkNotNull(com.google.common.base.a_2.hCW, "Cannot return null from a non-@Nullable @Provides method");
      return (af)value;
   }

   public OptionalFactory(QuerySession sessionProvider) {
      this.sessionProvider = sessionProvider;
   }

   public static InstanceFactory create(QuerySession sessionProvider) {
      return new OptionalFactory(sessionProvider);
   }
}
