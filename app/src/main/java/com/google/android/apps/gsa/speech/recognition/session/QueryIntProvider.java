/*
 * Supplies the recognition mode for the current query as a boxed Integer, computed by
 * SessionParamsFactory.recognitionModeFor on each get(). The constructor and create() only store
 * the query provider, so no query is read until get() runs.
 */
package com.google.android.apps.gsa.speech.recognition.session;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.speech.session.SessionParamsFactory;
import javax.inject.Provider;

public final class QueryIntProvider implements Factory {
   private final Provider queryProvider;

   @Override
   public final Object get() {
      // Integer.valueOf never returns null; the mode is recomputed for whatever query the provider
      // returns on each get().
      return Preconditions.checkNotNull(Integer.valueOf(SessionParamsFactory.recognitionModeFor((Query) this.queryProvider.get())), "Cannot return null from a non-@Nullable @Provides method");
   }

   public QueryIntProvider(Provider queryProvider) {
      this.queryProvider = queryProvider;
   }

   /**
    * Static entry point that wraps the provider without querying it.
    */
   public static Factory create(Provider queryProvider) {
      return new QueryIntProvider(queryProvider);
   }
}
