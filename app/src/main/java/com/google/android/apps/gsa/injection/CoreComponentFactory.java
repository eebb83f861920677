/*
 * Adapts a CoreComponent into a SessionLoader: get() fetches the component from the provider, and
 * each loadSession(name) then wraps the name in a new CorpusConfig and returns the component's
 * request source as the session.
 */
package com.google.android.apps.gsa.injection;

import com.google.android.apps.gsa.executor.impl.request.CorpusConfig;
import com.google.android.apps.gsa.executor.impl.request.Session;
import com.google.android.apps.gsa.executor.impl.request.SessionLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreComponentFactory implements Factory {
  private final Provider componentProvider;

  public CoreComponentFactory(Provider componentProvider) {
    this.componentProvider = componentProvider;
  }

  @Override()
  public final SessionLoader get() {
    // Fetched once per get(), so every session from the returned loader comes from this same
    // component.
    final CoreComponent component = (CoreComponent) componentProvider.get();
    return (SessionLoader) Preconditions.checkNotNull(new SessionLoader() {
      @Override()
      public final Session loadSession(String name) {
        return component.createRequestSource(new CorpusConfig(name));
      }
    }, "Cannot return null from a non-@Nullable @Provides method");
  }
}
