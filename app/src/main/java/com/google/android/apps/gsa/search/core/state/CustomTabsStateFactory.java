/*
 * Creates CustomTabsState instances for Dagger and runs the members injector over each one before
 * returning it. Every get call builds a new state object, and each of the four DoubleCheck.lazy
 * wrappers resolves its provider on first use and then keeps that value.
 */
package com.google.android.apps.gsa.search.core.state;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;

import javax.inject.Provider;

/**
 * Builds a CustomTabsState for the given scope. The four state sources go through
 * DoubleCheck.lazy and reach the constructor as providers. Preferences and flags are fetched
 * at once, when get is called.
 */
public final class CustomTabsStateFactory implements Factory {
   private final MembersInjector scoper;
   private final Provider querySateProvider;
   private final Provider inputSateProvider;
   private final Provider stateManagerProvider;
   private final Provider clientStateProvider;
   private final Provider preferencesProvider;
   private final Provider flagsProvider;

   @Override
   public final Object get() {
      // The argument order must match the CustomTabsState constructor: state manager, search,
      // render, service, then preferences and flags. The providers are raw types, so a swapped
      // provider surfaces only as a ClassCastException when the state later casts the Lazy value.
      return MembersInjectors.injectMembers(this.scoper, new CustomTabsState(DoubleCheck.lazy(this.stateManagerProvider), DoubleCheck.lazy(this.querySateProvider), DoubleCheck.lazy(this.inputSateProvider), DoubleCheck.lazy(this.clientStateProvider), (SharedPreferences)this.preferencesProvider.get(), (GsaConfigFlags)this.flagsProvider.get()));
   }

   /**
    * The parameter order, with the state manager before the query state, differs from the field
    * order; callers must follow this signature.
    */
   public CustomTabsStateFactory(MembersInjector scoper, Provider stateManagerProvider, Provider querySateProvider, Provider inputSateProvider, Provider clientStateProvider, Provider preferencesProvider, Provider flagsProvider) {
      this.scoper = scoper;
      this.querySateProvider = querySateProvider;
      this.inputSateProvider = inputSateProvider;
      this.stateManagerProvider = stateManagerProvider;
      this.clientStateProvider = clientStateProvider;
      this.preferencesProvider = preferencesProvider;
      this.flagsProvider = flagsProvider;
   }
}
