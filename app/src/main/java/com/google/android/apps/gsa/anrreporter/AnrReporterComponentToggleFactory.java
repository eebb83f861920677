/*
 * Dagger factory that builds a fresh AnrReporterComponentToggle on every get from the package name
 * string and PackageManager its two providers return; nothing is cached, so each call yields a new
 * toggle.
 */
package com.google.android.apps.gsa.anrreporter;

import android.content.pm.PackageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnrReporterComponentToggleFactory implements Factory {
  private final Provider packageNameProvider;
  private final Provider packageManagerProvider;

  @Override
  public final Object get() {
    return new AnrReporterComponentToggle((String) this.packageNameProvider.get(), (PackageManager) this.packageManagerProvider.get());
  }

  public AnrReporterComponentToggleFactory(Provider packageName, Provider packageManager) {
    this.packageNameProvider = packageName;
    this.packageManagerProvider = packageManager;
  }
}
