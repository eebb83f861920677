package com.google.android.launcher;

import com.google.android.apps.gsa.di.ComponentGraph;
import com.google.android.apps.gsa.shared.util.UserPreferences2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

class LauncherInjector$7 implements Factory {
   final LauncherInjector injector;
   final AppComponentHolder holder;
   private final ComponentGraph appComponent;

   LauncherInjector$7(LauncherInjector injector, AppComponentHolder holder) {
      this.injector = injector;
      this.holder = holder;
      // The graph is taken from the holder at construction and is not read again.
      this.appComponent = holder.appComponent;
   }

   @Override
   public final Object get() {
      return (UserPreferences2)Preconditions.checkNotNull(this.appComponent.getBundleHelper(), "Cannot return null from a non-@Nullable component method");
   }
}
