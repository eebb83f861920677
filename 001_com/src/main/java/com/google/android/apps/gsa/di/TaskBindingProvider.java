package com.google.android.apps.gsa.di;

import com.google.android.apps.gsa.shared.velour.modules.ApiProxyFactory;

public final class TaskBindingProvider implements a.a.d_2 {
  private final d.a.a_2 componentGraphProvider;
  
  @Override
  public final Object get() {
      ComponentGraph componentgraph = (ComponentGraph) this.componentGraphProvider.get();
          ApiProxyFactory apiproxyfactory = new WiringModule$5(componentgraph);
          return (ApiProxyFactory) a.a.k_2.b(apiproxyfactory, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public TaskBindingProvider(d.a.a_2 provider) {
      componentGraphProvider = provider;
  }
}
