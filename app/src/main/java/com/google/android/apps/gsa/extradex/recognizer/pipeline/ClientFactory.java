/*
 * Provides a fetch task for a query. get() reads all four providers, stamps the current time from
 * the Clock, and passes query, time, task runner and file store to FetchResultFactory.create; the
 * result is null-checked and then cast.
 */
package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.search.core.http.FetchResultFactory;
import com.google.android.apps.gsa.search.core.http.ObservableUiTask;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.libraries.clock.Clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Creates a new ObservableUiTask on every get(). clockProvider supplies the Clock whose
 * currentTimeMillis is read.
 */
public final class ClientFactory implements Factory {
   private final Provider queryProvider;
   private final Provider clockProvider;
   private final Provider taskRunnerProvider;
   private final Provider ioProvider;

   @Override
   public final Object get() {
      // No provider value is cached, so each get() reads all four providers again in this fixed
      // order.
      Query query = (Query)this.queryProvider.get();
      Clock eventBus = (Clock)this.clockProvider.get();
      TaskRunner taskRunner = (TaskRunner)this.taskRunnerProvider.get();
      FileStore fileStore = (FileStore)this.ioProvider.get();
      // The timestamp is taken when get() runs, not when the factory is built, so two calls for
      // one query can carry different times.
      Object fetchResult = FetchResultFactory.create(query, eventBus.currentTimeMillis(), taskRunner, fileStore);
      // Throws NullPointerException with this message if create returns null, so a null never
      // reaches the caller.
      Object checked = Preconditions.checkNotNull(fetchResult, "Cannot return null from a non-@Nullable @Provides method");
      // create must return an ObservableUiTask; anything else throws ClassCastException here.
      return (ObservableUiTask)checked;
   }

   public ClientFactory(Provider queryProvider, Provider clockProvider, Provider taskRunnerProvider, Provider ioProvider) {
      this.queryProvider = queryProvider;
      this.clockProvider = clockProvider;
      this.taskRunnerProvider = taskRunnerProvider;
      this.ioProvider = ioProvider;
   }

   /**
    * Equivalent to the constructor; both take the providers in query, clock, task runner, file
    * store order.
    */
   public static Factory create(Provider queryProvider, Provider clockProvider, Provider taskRunnerProvider, Provider ioProvider) {
      return new ClientFactory(queryProvider, clockProvider, taskRunnerProvider, ioProvider);
   }
}
