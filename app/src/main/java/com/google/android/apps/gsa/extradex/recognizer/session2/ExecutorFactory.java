/*
 * Dagger factory that returns the Executor from a wrapped provider, throwing NullPointerException
 * with a message if the provider yields null.
 */
package com.google.android.apps.gsa.extradex.recognizer.session2;

import java.util.concurrent.Executor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ExecutorFactory implements Factory {
   private final Provider executorProvider;

   @Override
   public final Object get() {
      // Asks the provider again on every call; nothing is cached here.
      return Preconditions.checkNotNull((Executor) this.executorProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
   }

   public ExecutorFactory(Provider executorProvider) {
      this.executorProvider = executorProvider;
   }
}
