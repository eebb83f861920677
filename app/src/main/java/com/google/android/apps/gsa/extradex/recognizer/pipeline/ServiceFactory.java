/*
 * Dagger factory that exposes the ObservableUiTask from its provider as a FetchResult, casting it
 * after a null check. Each get returns whatever instance the provider supplies.
 */
package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.search.core.http.FetchResult;
import com.google.android.apps.gsa.search.core.http.ObservableUiTask;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ServiceFactory implements Factory {
   private final Provider sourceProvider;

   @Override
   public final Object get() {
      ObservableUiTask source = (ObservableUiTask)this.sourceProvider.get();
      // A null from the provider raises a NullPointerException with this message instead of being
      // returned.
      Object checked = Preconditions.checkNotNull(source, "Cannot return null from a non-@Nullable @Provides method");
      return (FetchResult)checked;
   }

   public ServiceFactory(Provider sourceProvider) {
      this.sourceProvider = sourceProvider;
   }

   public static Factory create(Provider sourceProvider) {
      return new ServiceFactory(sourceProvider);
   }
}
