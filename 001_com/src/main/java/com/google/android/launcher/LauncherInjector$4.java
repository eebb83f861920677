package com.google.android.launcher;

import com.google.android.apps.gsa.di.ComponentGraph;
import com.google.android.apps.gsa.shared.velour.LazyVelourManagerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

class LauncherInjector$4 implements Factory {
   final LauncherInjector injector;
   final AppComponentHolder holder;
   private final ComponentGraph appComponent;

   LauncherInjector$4(LauncherInjector injector, AppComponentHolder holder) {
      this.injector = injector;
      this.holder = holder;
      // Reads the holder's graph only once, when this provider is built.
      this.appComponent = holder.appComponent;
   }

   @Override
   public final Object get() {
      return (LazyVelourManagerProvider)Preconditions.checkNotNull(this.appComponent.getVelourInfo(), "Cannot return null from a non-@Nullable component method");
   }
}
