/*
 * Dagger factory that supplies an empty Guava Optional on every get call. The QuerySession is kept
 * only as a constructor dependency.
 */
package com.google.android.apps.gsa.extradex.recognizer.endpoint.voicesearch;


import com.google.common.base.Optional;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OptionalFactory implements Factory {
   private final QuerySession sessionProvider;

   @Override
   public final Object get() {
      QuerySession session = this.sessionProvider;
      // The provided value does not depend on the session.
      Object value = Preconditions.checkNotNull(Optional.absent(), "Cannot return null from a non-@Nullable @Provides method");
      // Optional.absent() is never null, so the preceding check always passes and callers receive
      // an empty Optional.
      return (Optional)value;
   }

   public OptionalFactory(QuerySession sessionProvider) {
      this.sessionProvider = sessionProvider;
   }

   public static Factory create(QuerySession sessionProvider) {
      return new OptionalFactory(sessionProvider);
   }
}
