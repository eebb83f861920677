/*
 * Fills seven GEL fields in one pass through unchecked casts from untyped providers. A provider
 * that yields the wrong type therefore compiles, then fails only at injection with
 * ClassCastException.
 */
package com.google.android.launcher;

import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.util.UserPreferences2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.velour.LazyVelourManagerProvider;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Members injector of GEL. The providers come in LauncherInjector's order; each field is read from
 * its provider on every injection, and the extra-dex registry is handed on lazily.
 */
final class TaskGraph implements MembersInjector {
   private final Provider taskExecutorProvider;
   private final Provider eventLoggerProvider;
   private final Provider extraDexRegistryProvider;
   private final Provider velourProvider;
   private final Provider nowClientProvider;
   private final Provider workDataProvider;
   private final Provider prefsProvider;

   /**
    * The parameters are positional and untyped, so swapping two providers still compiles and
    * breaks only when injectMembers casts their values.
    */
   TaskGraph(Provider taskExecutorProvider, Provider eventLoggerProvider, Provider extraDexRegistryProvider, Provider velourProvider, Provider nowClientProvider, Provider workDataProvider, Provider prefsProvider) {
      this.taskExecutorProvider = taskExecutorProvider;
      this.eventLoggerProvider = eventLoggerProvider;
      this.extraDexRegistryProvider = extraDexRegistryProvider;
      this.velourProvider = velourProvider;
      this.nowClientProvider = nowClientProvider;
      this.workDataProvider = workDataProvider;
      this.prefsProvider = prefsProvider;
   }

   @Override
   public final void injectMembers(Object instance) {
      // Without this check a null would pass the cast below and fail at the first field write with
      // no message; a non-GEL instance fails at the cast instead.
      if(instance == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      }
      GEL activity = (GEL)instance;
      // Each get() runs at injection time, so whether two GEL activities share an instance depends
      // on how the provider is scoped.
      activity.uiTaskRunner = (TaskExecutor)this.taskExecutorProvider.get();
      activity.eventLogger = (EventLogger2)this.eventLoggerProvider.get();
      // DoubleCheck.lazy defers the registry's get() until the first Lazy.get() and caches that
      // value afterwards, so injection never builds the registry; ActivityInjector's overlay
      // supplier reads it through launcher.serviceConnection.get().
      activity.serviceConnection = DoubleCheck.lazy(this.extraDexRegistryProvider);
      activity.velourHost = (LazyVelourManagerProvider)this.velourProvider.get();
      activity.nowClient = (NowRemoteClient)this.nowClientProvider.get();
      activity.userManager = (WorkDataConnection)this.workDataProvider.get();
      activity.prefs = (UserPreferences2)this.prefsProvider.get();
   }
}
