/*
 * Exposes the release state object as a ListenerRegistry by fetching it from its provider, casting
 * it, and rejecting null with a NullPointerException carrying a message.
 */
package com.google.android.apps.gsa.velour.jar;

import com.google.android.apps.gsa.shared.velour.ListenerRegistry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VelourConfigProvider implements Factory<ListenerRegistry> {
  private final Provider configProvider;

  @Override
public final ListenerRegistry get() {
    // A ClassCastException results if the provider yields something other than VelourReleaseState.
    return (ListenerRegistry) Preconditions.checkNotNull((VelourReleaseState) configProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public VelourConfigProvider(Provider configProvider) {
    this.configProvider = configProvider;
  }
}
