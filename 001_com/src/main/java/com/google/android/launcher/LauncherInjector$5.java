package com.google.android.launcher;

import com.google.android.apps.gsa.di.ComponentGraph;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

class LauncherInjector$5 implements Factory {
   final LauncherInjector injector;
   final AppComponentHolder holder;
   private final ComponentGraph appComponent;

   LauncherInjector$5(LauncherInjector injector, AppComponentHolder holder) {
      this.injector = injector;
      this.holder = holder;
      // The graph reference is fixed here. Reassigning it on the holder does not reach this
      // provider.
      this.appComponent = holder.appComponent;
   }

   @Override
   public final Object get() {
      return (NowRemoteClient)Preconditions.checkNotNull(this.appComponent.getSidekickProvider(), "Cannot return null from a non-@Nullable component method");
   }
}
