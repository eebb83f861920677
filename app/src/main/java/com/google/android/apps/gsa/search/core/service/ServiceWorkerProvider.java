/*
 * Assembles a ServiceWorker from a MembersInjector and nineteen providers that the constructor
 * only stores. On each get(), thirteen providers are resolved at once and six are handed over as
 * lazy holders. All nineteen values go positionally into the ServiceWorker constructor, so a wrong
 * order would pass the wrong object to a parameter of the same cast type. Field injection runs on
 * the new worker last, before it is returned.
 */
package com.google.android.apps.gsa.search.core.service;

import android.content.Context;

import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.search.core.state.ActionState;
import com.google.android.apps.gsa.search.core.state.AudioState;
import com.google.android.apps.gsa.search.core.state.RecognitionState;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.SearchboxStateDeps;
import com.google.android.apps.gsa.search.core.state.SearchboxStateListener;
import com.google.android.apps.gsa.search.core.state.ServiceState;
import com.google.android.apps.gsa.search.shared.assist.AssistLauncher;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for ServiceWorker. Every get() builds a new worker, and each one registers its
 * own receivers.
 */
public final class ServiceWorkerProvider implements Factory {

   private final Provider accountConfigProvider;
   private final Provider recognitionStateProvider;
   private final Provider taskSchedulerProvider;
   /**
    * Supplies the ActionState argument.
    */
   private final Provider voiceStateProvider;
   /**
    * Applied to each new worker only after its constructor returns, so fields it injects are not
    * yet set while the constructor runs.
    */
   private final MembersInjector membersInjector;
   private final Provider gaiaAccountProvider;
   private final Provider workerHolderProvider;
   /**
    * Supplies the SearchboxStateListener argument.
    */
   private final Provider stateUpdaterProvider;
   private final Provider configFlagsProvider;
   private final Provider keyguardProvider;
   private final Provider sessionStateProvider;
   private final Provider discourseContextHelperProvider;
   private final Provider preferencesProvider;
   private final Provider contextProvider;
   /**
    * Supplies the SearchState argument.
    */
   private final Provider requestStateProvider;
   private final Provider stateSourceProvider;
   private final Provider intentDispatcherProvider;
   private final Provider searchStatsProvider;
   /**
    * Supplies the AssistLauncher argument.
    */
   private final Provider commandRunnerProvider;
   /**
    * Supplies the SearchboxStateDeps argument.
    */
   private final Provider stateHolderProvider;

   /**
    * Each call makes fresh DoubleCheck.lazy wrappers, so a lazy value is cached per worker: two
    * workers resolve their own values unless the underlying provider itself reuses instances.
    * injectMembers hands back the same worker it was given, once membersInjector has set its
    * fields. A provider that throws during get() aborts the call before any worker is returned.
    */
   @Override
public final Object get() {
   // Lazy arguments are wrapped with DoubleCheck.lazy, so each resolves on first get() and is then
   // cached; the rest resolve here. The argument order must match the ServiceWorker constructor,
   // where stateSourceProvider supplies the AudioState.
   return MembersInjectors.injectMembers(membersInjector,
      new ServiceWorker((ServiceState)this.sessionStateProvider.get(),
      (SearchState)this.requestStateProvider.get(),
      (ActionState)this.voiceStateProvider.get(), (AudioState)this.stateSourceProvider.get(),
      (RecognitionState)this.recognitionStateProvider.get(), DoubleCheck.lazy(this.workerHolderProvider),
      (SearchboxStateListener)this.stateUpdaterProvider.get(),
      (SearchboxStateDeps)this.stateHolderProvider.get(),
      DoubleCheck.lazy(this.intentDispatcherProvider),
      (AssistLauncher)this.commandRunnerProvider.get(),
      (Context)this.contextProvider.get(),
      (BackgroundTaskScheduler) this.taskSchedulerProvider.get(),
      (GsaConfigFlags) this.configFlagsProvider.get(),
      (AccountConfig) this.accountConfigProvider.get(),
      (PreferencesWrapper) this.preferencesProvider.get(),
      DoubleCheck.lazy(this.gaiaAccountProvider),
      DoubleCheck.lazy(this.keyguardProvider),
      DoubleCheck.lazy(this.searchStatsProvider),
      DoubleCheck.lazy(this.discourseContextHelperProvider)));
}

   /**
    * The parameter order matches the order get() passes them to ServiceWorker.
    */
   public ServiceWorkerProvider(MembersInjector membersInjector,
     Provider sessionStateProvider,
     Provider requestStateProvider,
     Provider voiceStateProvider,
     Provider stateSourceProvider,
     Provider recognitionStateProvider,
     Provider workerHolderProvider,
     Provider stateUpdaterProvider,
     Provider stateHolderProvider,
     Provider intentDispatcherProvider,
     Provider commandRunnerProvider,
     Provider contextProvider,
     Provider taskSchedulerProvider,
     Provider configFlagsProvider,
     Provider accountConfigProvider,
     Provider preferencesProvider,
     Provider gaiaAccountProvider,
     Provider keyguardProvider,
     Provider searchStatsProvider,
     Provider discourseContextHelperProvider) {
      // Only field writes happen here; no provider is called until get(), so constructing this
      // factory resolves none of the dependencies.
      this.membersInjector = membersInjector;
      this.sessionStateProvider = sessionStateProvider;
      this.requestStateProvider = requestStateProvider;
      this.voiceStateProvider = voiceStateProvider;
      this.stateSourceProvider = stateSourceProvider;
      this.recognitionStateProvider = recognitionStateProvider;
      this.workerHolderProvider = workerHolderProvider;
      this.stateUpdaterProvider = stateUpdaterProvider;
      this.stateHolderProvider = stateHolderProvider;
      this.intentDispatcherProvider = intentDispatcherProvider;
      this.commandRunnerProvider = commandRunnerProvider;
      this.contextProvider = contextProvider;
      this.taskSchedulerProvider = taskSchedulerProvider;
      this.configFlagsProvider = configFlagsProvider;
      this.accountConfigProvider = accountConfigProvider;
      this.preferencesProvider = preferencesProvider;
      this.gaiaAccountProvider = gaiaAccountProvider;
      this.keyguardProvider = keyguardProvider;
      this.searchStatsProvider = searchStatsProvider;
      this.discourseContextHelperProvider = discourseContextHelperProvider;
   }
}
