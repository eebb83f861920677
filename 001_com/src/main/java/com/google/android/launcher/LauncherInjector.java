package com.google.android.launcher;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects GEL with values drawn lazily from the app component graph through seven providers.
 */
public final class LauncherInjector implements Component {
   private MembersInjector injector;
   private Provider providerAppAuth;
   private Provider providerLogger;
   private Provider providerAppState;
   private Provider providerUserManager;
   private Provider providerNowClient;
   private Provider providerUserState;
   private Provider providerPrefs;

   LauncherInjector(AppComponentHolder holder) {
      // Every provider copies holder.appComponent as it is built, so the holder must already carry
      // the graph.
      this.providerAppAuth = new LauncherInjector$1(this, holder);
      this.providerLogger = new LauncherInjector$2(this, holder);
      this.providerAppState = new LauncherInjector$3(this, holder);
      this.providerUserManager = new LauncherInjector$4(this, holder);
      this.providerNowClient = new LauncherInjector$5(this, holder);
      this.providerUserState = new LauncherInjector$6(this, holder);
      this.providerPrefs = new LauncherInjector$7(this, holder);
      // The provider order must match TaskGraph's parameters. They are all raw Provider, so a swap
      // compiles and fails only at run time.
      this.injector = new TaskGraph(this.providerAppAuth, this.providerLogger, this.providerAppState, this.providerUserManager, this.providerNowClient, this.providerUserState, this.providerPrefs);
   }

   @Override
   public final void inject(GEL activity) {
      this.injector.injectMembers(activity);
   }
}
