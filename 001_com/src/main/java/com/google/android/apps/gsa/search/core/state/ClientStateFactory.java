package com.google.android.apps.gsa.search.core.state;

import a.b_2;

public final class ClientStateFactory implements a.a.d_2 {
   private final b_2 scope;
   private final d.a.a_2 queryProvider;
   private final d.a.a_2 sessionProvider;

   /**
    * Builds a new SoundSearchState on every call; both providers pass through a.a.c_2.d
    * unresolved.
    */
   @Override
   public final Object get() {
      return (SoundSearchState)a.a.i_2.a(this.scope, new SoundSearchState(a.a.c_2.d(this.queryProvider), a.a.c_2.d(this.sessionProvider)));
   }

   public ClientStateFactory(b_2 scope, d.a.a_2 queryProvider, d.a.a_2 sessionProvider) {
      this.scope = scope;
      this.queryProvider = queryProvider;
      this.sessionProvider = sessionProvider;
   }
}
