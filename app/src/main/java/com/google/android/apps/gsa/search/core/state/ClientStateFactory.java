/*
 * Creates SoundSearchState objects: each get call builds one from lazy handles on the query and
 * session providers, then passes it through the scope members injector and returns the result.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ClientStateFactory implements Factory {
   private final MembersInjector scope;
   private final Provider queryProvider;
   private final Provider sessionProvider;

   /**
    * Builds a new SoundSearchState on every call; both providers pass through DoubleCheck.lazy
    * unresolved.
    */
   @Override
   public final Object get() {
      // Fresh Lazy wrappers are made on every call, so a value cached by one instance's Lazy is
      // not shared with the next; both arguments are Providers, so swapping them would still
      // compile.
      return MembersInjectors.injectMembers(this.scope, new SoundSearchState(DoubleCheck.lazy(this.queryProvider), DoubleCheck.lazy(this.sessionProvider)));
   }

   public ClientStateFactory(MembersInjector scope, Provider queryProvider, Provider sessionProvider) {
      this.scope = scope;
      this.queryProvider = queryProvider;
      this.sessionProvider = sessionProvider;
   }
}
