/*
 * Dagger factory that wraps the AnrReporterComponentToggle from its provider in an immutable
 * one-element set, asking the provider anew on each get.
 */
package com.google.android.apps.gsa.anrreporter;

import dagger.internal.Factory;

import java.util.Collections;

import javax.inject.Provider;

public final class AnrReporterComponentToggleSetFactory implements Factory {
  private final Provider anrReporterToggleProvider;

  @Override
  public final Object get() {
    return Collections.singleton((AnrReporterComponentToggle)this.anrReporterToggleProvider.get());
  }

  public AnrReporterComponentToggleSetFactory(Provider anrReporterToggle) {
    this.anrReporterToggleProvider = anrReporterToggle;
  }
}
