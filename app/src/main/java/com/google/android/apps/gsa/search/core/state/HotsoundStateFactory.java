/*
 * Each get call creates a new HotsoundState and runs it through the scoper members injector before
 * returning it.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a HotsoundState for the given scope, passing the state manager and voice sources through
 * DoubleCheck.lazy.
 */
public final class HotsoundStateFactory implements Factory {
   private final MembersInjector scoper;
   private final Provider stateManagerProvider;
   private final Provider voiceStateProvider;

   @Override
   public final Object get() {
      // AudioState is not fetched here. It is first resolved on the first flag-0x40 event the
      // state handles, and reused after that.
      return MembersInjectors.injectMembers(this.scoper, new HotsoundState(DoubleCheck.lazy(this.stateManagerProvider), DoubleCheck.lazy(this.voiceStateProvider)));
   }

   public HotsoundStateFactory(MembersInjector scoper, Provider stateManagerProvider, Provider voiceStateProvider) {
      this.scoper = scoper;
      this.stateManagerProvider = stateManagerProvider;
      this.voiceStateProvider = voiceStateProvider;
   }
}
