package com.google.android.launcher;

import com.google.android.apps.gsa.di.ComponentGraph;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

class LauncherInjector$3 implements Factory {
   final LauncherInjector injector;
   final AppComponentHolder holder;
   private final ComponentGraph appComponent;

   LauncherInjector$3(LauncherInjector injector, AppComponentHolder holder) {
      this.injector = injector;
      this.holder = holder;
      // Captures holder.appComponent now. Setting it on the holder later has no effect on this
      // provider.
      this.appComponent = holder.appComponent;
   }

   @Override
   public final Object get() {
      return (ExtraDexRegistry)Preconditions.checkNotNull(this.appComponent.getTimeSource(), "Cannot return null from a non-@Nullable component method");
   }
}
