/*
 * Builds the member injector for the launcher activity from one provider per service, each reading
 * the component graph out of AppComponentHolder. Every factory copies holder.appComponent in its
 * constructor, so the holder's graph must be set before a LauncherInjector is created; a null
 * graph makes get() throw when it calls through it. The seven providers are passed to TaskGraph by
 * position, and inject hands the activity to it to fill the fields it covers.
 */
package com.google.android.launcher;

import dagger.MembersInjector;

import javax.inject.Provider;
import com.google.android.apps.gsa.di.ComponentGraph;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.velour.LazyVelourManagerProvider;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.shared.util.UserPreferences2;

public final class LauncherInjector implements Component {
   private MembersInjector injector;
   private Provider providerAppAuth;
   private Provider providerLogger;
   private Provider providerAppState;
   private Provider providerUserManager;
   private Provider providerNowClient;
   private Provider providerUserState;
   private Provider providerPrefs;

   /**
    * Factory order here has to match TaskGraph's parameter order, because all the providers are
    * untyped and passed by position. The field names differ from what each factory serves; the
    * factory's get() shows the real source, so providerAppAuth serves getConcurrentLock.
    */
   LauncherInjector(AppComponentHolder holder) {
      this.providerAppAuth = new TaskExecutorFactory(this, holder);
      this.providerLogger = new EventLoggerFactory(this, holder);
      this.providerAppState = new ExtraDexRegistryFactory(this, holder);
      this.providerUserManager = new VelourManagerProviderFactory(this, holder);
      this.providerNowClient = new NowRemoteClientFactory(this, holder);
      this.providerUserState = new WorkDataConnectionFactory(this, holder);
      this.providerPrefs = new UserPreferencesFactory(this, holder);
      this.injector = new TaskGraph(this.providerAppAuth, this.providerLogger, this.providerAppState, this.providerUserManager, this.providerNowClient, this.providerUserState, this.providerPrefs);
   }

   @Override
   public final void inject(GEL activity) {
      // Each call fills the given activity through TaskGraph, whose providers call the graph again
      // on every get().
      this.injector.injectMembers(activity);
   }

   static class TaskExecutorFactory implements Factory {
      final LauncherInjector injector;
      final AppComponentHolder holder;
      /**
       * Captured once at construction, so a later change to holder.appComponent is not seen here;
       * the same holds in every factory below.
       */
      private final ComponentGraph appComponent;

      TaskExecutorFactory(LauncherInjector injector, AppComponentHolder holder) {
         this.injector = injector;
         this.holder = holder;
         this.appComponent = holder.appComponent;
      }

      @Override
      public final Object get() {
         // Each get() asks the graph again and throws a NullPointerException with this message if
         // the graph returns null; the stored injector and holder are not used after construction.
         return Preconditions.checkNotNull(this.appComponent.getConcurrentLock(), "Cannot return null from a non-@Nullable component method");
      }
   }

   static class EventLoggerFactory implements Factory {
      final LauncherInjector injector;
      final AppComponentHolder holder;
      private final ComponentGraph appComponent;

      EventLoggerFactory(LauncherInjector injector, AppComponentHolder holder) {
         this.injector = injector;
         this.holder = holder;
         this.appComponent = holder.appComponent;
      }

      @Override
      public final Object get() {
         // Serves the graph's event logger under the same null rule.
         return Preconditions.checkNotNull(this.appComponent.getEventLogger(), "Cannot return null from a non-@Nullable component method");
      }
   }

   static class ExtraDexRegistryFactory implements Factory {
      final LauncherInjector injector;
      final AppComponentHolder holder;
      private final ComponentGraph appComponent;

      ExtraDexRegistryFactory(LauncherInjector injector, AppComponentHolder holder) {
         this.injector = injector;
         this.holder = holder;
         this.appComponent = holder.appComponent;
      }

      @Override
      public final Object get() {
         // Serves getTimeSource() from the graph under the same null rule.
         return Preconditions.checkNotNull(this.appComponent.getTimeSource(), "Cannot return null from a non-@Nullable component method");
      }
   }

   static class VelourManagerProviderFactory implements Factory {
      final LauncherInjector injector;
      final AppComponentHolder holder;
      private final ComponentGraph appComponent;

      VelourManagerProviderFactory(LauncherInjector injector, AppComponentHolder holder) {
         this.injector = injector;
         this.holder = holder;
         this.appComponent = holder.appComponent;
      }

      @Override
      public final Object get() {
         // Serves getVelourInfo() from the graph under the same null rule.
         return Preconditions.checkNotNull(this.appComponent.getVelourInfo(), "Cannot return null from a non-@Nullable component method");
      }
   }

   static class NowRemoteClientFactory implements Factory {
      final LauncherInjector injector;
      final AppComponentHolder holder;
      private final ComponentGraph appComponent;

      NowRemoteClientFactory(LauncherInjector injector, AppComponentHolder holder) {
         this.injector = injector;
         this.holder = holder;
         this.appComponent = holder.appComponent;
      }

      @Override
      public final Object get() {
         // Serves getSidekickProvider() from the graph under the same null rule.
         return Preconditions.checkNotNull(this.appComponent.getSidekickProvider(), "Cannot return null from a non-@Nullable component method");
      }
   }

   static class WorkDataConnectionFactory implements Factory {
      final LauncherInjector injector;
      final AppComponentHolder holder;
      private final ComponentGraph appComponent;

      WorkDataConnectionFactory(LauncherInjector injector, AppComponentHolder holder) {
         this.injector = injector;
         this.holder = holder;
         this.appComponent = holder.appComponent;
      }

      @Override
      public final Object get() {
         // Serves getMultiUserManager() from the graph under the same null rule.
         return Preconditions.checkNotNull(this.appComponent.getMultiUserManager(), "Cannot return null from a non-@Nullable component method");
      }
   }

   static class UserPreferencesFactory implements Factory {
      final LauncherInjector injector;
      final AppComponentHolder holder;
      private final ComponentGraph appComponent;

      UserPreferencesFactory(LauncherInjector injector, AppComponentHolder holder) {
         this.injector = injector;
         this.holder = holder;
         this.appComponent = holder.appComponent;
      }

      @Override
      public final Object get() {
         // Serves getBundleHelper() from the graph under the same null rule.
         return Preconditions.checkNotNull(this.appComponent.getBundleHelper(), "Cannot return null from a non-@Nullable component method");
      }
   }
}
