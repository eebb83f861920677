/*
 * Dagger factory that, on every get(), reads the ComponentGraph from its provider and wraps it in
 * a new WiringModule.ShortcutComponentFactory; nothing is cached between calls.
 */
package com.google.android.apps.gsa.di;

import com.google.android.apps.gsa.shared.velour.modules.ApiProxyFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ShortcutBindingProvider implements Factory {
  private final Provider componentGraphProvider;
  
  @Override
  public final Object get() {
      // A provider value that is not a ComponentGraph throws ClassCastException here.
      ComponentGraph componentgraph = (ComponentGraph) this.componentGraphProvider.get();
          ApiProxyFactory apiproxyfactory = new WiringModule.ShortcutComponentFactory(componentgraph);
          return Preconditions.checkNotNull(apiproxyfactory, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public ShortcutBindingProvider(Provider provider) {
      componentGraphProvider = provider;
  }
}
