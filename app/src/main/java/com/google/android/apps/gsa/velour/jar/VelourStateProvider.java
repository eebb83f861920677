/*
 * Hands out the injected JarRepository under its JarStorage type, casting the provider's value and
 * throwing a NullPointerException with a message if it is null.
 */
package com.google.android.apps.gsa.velour.jar;

import com.google.android.apps.gsa.shared.velour.JarStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VelourStateProvider implements Factory<JarStorage> {
  private final Provider stateProvider;

  @Override
public final JarStorage get() {
    return (JarStorage) Preconditions.checkNotNull((JarRepository) stateProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public VelourStateProvider(Provider stateProvider) {
    this.stateProvider = stateProvider;
  }
}
