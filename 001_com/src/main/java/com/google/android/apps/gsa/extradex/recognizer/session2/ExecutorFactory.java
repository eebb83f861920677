package com.google.android.apps.gsa.extradex.recognizer.session2;

import java.util.concurrent.Executor;

public final class ExecutorFactory implements a.a.d_2 {
   private final d.a.a_2 executorProvider;

   /**
    * Returns the executor taken from builder.executor. A null executor is not accepted, per the
    * accompanying message.
    */
   @Override
   public final Object get() {
      return (Executor) a.a.k_2.b((Executor) this.executorProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
   }

   public ExecutorFactory(d.a.a_2 executorProvider) {
      this.executorProvider = executorProvider;
   }
}
