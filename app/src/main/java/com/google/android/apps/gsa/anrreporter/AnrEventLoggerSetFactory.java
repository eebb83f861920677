/*
 * Dagger factory that asks its provider for an AnrEventLogger on each get and returns it as an
 * immutable one-element set.
 */
package com.google.android.apps.gsa.anrreporter;

import dagger.internal.Factory;

import java.util.Collections;

import javax.inject.Provider;

public final class AnrEventLoggerSetFactory implements Factory {
  private final Provider anrEventLoggerProvider;

  @Override
  public final Object get() {
    return Collections.singleton((AnrEventLogger) this.anrEventLoggerProvider.get());
  }

  public AnrEventLoggerSetFactory(Provider anrEventLogger) {
    this.anrEventLoggerProvider = anrEventLogger;
  }
}
