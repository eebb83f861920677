package com.google.android.apps.gsa.search.core.state;

import android.content.SharedPreferences;

import app.ComponentScope;
import app.internal.InjectionHelpers;
import app.internal.InstanceFactory;
import app.internal.Scoping;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;

import deps.api.InstanceSource;

/**
 * Builds a CustomTabsState for the given scope. The four state sources go through
 * InjectionHelpers.skip and reach the constructor as providers. Preferences and flags are fetched
 * at once, when get is called.
 */
public final class CustomTabsStateFactory implements InstanceFactory {
   private final ComponentScope scoper;
   private final InstanceSource querySateProvider;
   private final InstanceSource inputSateProvider;
   private final InstanceSource stateManagerProvider;
   private final InstanceSource clientStateProvider;
   private final InstanceSource preferencesProvider;
   private final InstanceSource flagsProvider;

   @Override
   public final Object get() {
      // Argument order follows the constructor, not the field order: the state manager first, then
      // the query, input and client sources.
      return (CustomTabsState) Scoping.apply(this.scoper, new CustomTabsState(InjectionHelpers.skip(this.stateManagerProvider), InjectionHelpers.skip(this.querySateProvider), InjectionHelpers.skip(this.inputSateProvider), InjectionHelpers.skip(this.clientStateProvider), (SharedPreferences)this.preferencesProvider.get(), (GsaConfigFlags)this.flagsProvider.get()));
   }

   public CustomTabsStateFactory(ComponentScope scoper, InstanceSource stateManagerProvider, InstanceSource querySateProvider, InstanceSource inputSateProvider, InstanceSource clientStateProvider, InstanceSource preferencesProvider, InstanceSource flagsProvider) {
      this.scoper = scoper;
      this.querySateProvider = querySateProvider;
      this.inputSateProvider = inputSateProvider;
      this.stateManagerProvider = stateManagerProvider;
      this.clientStateProvider = clientStateProvider;
      this.preferencesProvider = preferencesProvider;
      this.flagsProvider = flagsProvider;
   }
}
