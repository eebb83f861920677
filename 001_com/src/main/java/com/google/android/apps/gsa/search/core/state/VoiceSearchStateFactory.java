package com.google.android.apps.gsa.search.core.state;

import a.b_2;

/**
 * Each get builds a new VoiceSearchState from both providers and returns the result of the
 * injector call made with it.
 */
public final class VoiceSearchStateFactory implements a.a.d_2 {
   private final b_2 binding;
   private final d.a.a_2 eventBusProvider;
   private final d.a.a_2 resultProvider;

   @Override
   public final Object get() {
      b_2 injector = this.binding;
      return (VoiceSearchState)a.a.i_2.a(injector, new VoiceSearchState(a.a.c_2.d(this.eventBusProvider), a.a.c_2.d(this.resultProvider)));
   }

   public VoiceSearchStateFactory(b_2 binding, d.a.a_2 eventBusProvider, d.a.a_2 resultProvider) {
      this.binding = binding;
      this.eventBusProvider = eventBusProvider;
      this.resultProvider = resultProvider;
   }
}
