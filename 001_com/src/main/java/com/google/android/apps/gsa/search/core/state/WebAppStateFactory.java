package com.google.android.apps.gsa.search.core.state;

import a.b_2;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;

/**
 * Each get builds a new WebAppState. Config flags are read from their provider at that moment, and
 * the other providers are passed through a.a.c_2.d. queryProvider fills the preloadQueryProvider
 * slot, which needsPreload reads as a SearchPlateState.
 */
public final class WebAppStateFactory implements a.a.d_2 {
   private final b_2 binding;
   private final d.a.a_2 eventBusProvider;
   private final d.a.a_2 resultProvider;
   private final d.a.a_2 searchStateProvider;
   private final d.a.a_2 queryProvider;
   private final d.a.a_2 preloadProvider;
   private final d.a.a_2 configFlagsProvider;
   private final d.a.a_2 contentProvider;

   @Override
   public final Object get() {
      b_2 injector = this.binding;
      // The argument order must follow the WebAppState constructor, where resultProvider comes
      // before searchStateProvider. The two have the same type, so a swap would still compile.
      return (WebAppState)a.a.i_2.a(injector, new WebAppState(a.a.c_2.d(this.eventBusProvider), a.a.c_2.d(this.resultProvider), a.a.c_2.d(this.searchStateProvider), a.a.c_2.d(this.queryProvider), a.a.c_2.d(this.preloadProvider), (GsaConfigFlags)this.configFlagsProvider.get(), a.a.c_2.d(this.contentProvider)));
   }

   public WebAppStateFactory(b_2 binding, d.a.a_2 eventBusProvider, d.a.a_2 resultProvider, d.a.a_2 searchStateProvider, d.a.a_2 queryProvider, d.a.a_2 preloadProvider, d.a.a_2 configFlagsProvider, d.a.a_2 contentProvider) {
      this.binding = binding;
      this.eventBusProvider = eventBusProvider;
      this.resultProvider = resultProvider;
      this.searchStateProvider = searchStateProvider;
      this.queryProvider = queryProvider;
      this.preloadProvider = preloadProvider;
      this.configFlagsProvider = configFlagsProvider;
      this.contentProvider = contentProvider;
   }
}
