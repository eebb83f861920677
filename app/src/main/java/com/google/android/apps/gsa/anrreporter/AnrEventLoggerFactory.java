/*
 * Dagger factory that builds a new AnrEventLogger on every get. It pulls a Context and a Clock
 * from their providers and wraps the config flags provider with DoubleCheck.lazy, so the flags are
 * fetched at most once and only when first needed. It then runs the members injector on the new
 * logger and returns the injected logger.
 */
package com.google.android.apps.gsa.anrreporter;

import android.content.Context;

import com.google.android.libraries.clock.Clock;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;
import dagger.internal.DoubleCheck;

public final class AnrEventLoggerFactory implements Factory {
  private final MembersInjector membersInjector;
  private final Provider contextProvider;
  private final Provider clientProvider;
  private final Provider configFlagsProvider;

  @Override
  public final Object get() {
    // The result of DoubleCheck.lazy is passed where the constructor takes a Lazy.
    return MembersInjectors.injectMembers(membersInjector,
        new AnrEventLogger((Context) contextProvider.get(),
                           (Clock) clientProvider.get(),
                           DoubleCheck.lazy(configFlagsProvider)));
  }

  public AnrEventLoggerFactory(MembersInjector membersInjector,
                               Provider context,
                               Provider client,
                               Provider configFlags) {
    this.membersInjector = membersInjector;
    this.contextProvider = context;
    this.clientProvider = client;
    this.configFlagsProvider = configFlags;
  }
}
