package com.google.android.apps.gsa.speech.recognition.session;

import a.a.d_2;
import a.a.k_2;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.speech.session.SessionParamsFactory;
import d.a.a_2;

public final class QueryIntProvider implements d_2 {
   private final a_2 queryProvider;

   @Override
   public final Object get() {
      // Integer.valueOf never returns null; the mode is recomputed for whatever query the provider
      // returns on each get().
      return (Integer) k_2.b(Integer.valueOf(SessionParamsFactory.recognitionModeFor((Query) this.queryProvider.get())), "Cannot return null from a non-@Nullable @Provides method");
   }

   public QueryIntProvider(a_2 queryProvider) {
      this.queryProvider = queryProvider;
   }

   public static d_2 create(a_2 queryProvider) {
      return new QueryIntProvider(queryProvider);
   }
}
