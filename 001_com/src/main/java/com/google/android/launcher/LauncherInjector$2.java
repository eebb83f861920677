package com.google.android.launcher;

import com.google.android.apps.gsa.di.ComponentGraph;
import com.google.android.apps.gsa.shared.logger.EventLogger2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

class LauncherInjector$2 implements Factory {
   final LauncherInjector injector;
   final AppComponentHolder holder;
   private final ComponentGraph appComponent;

   LauncherInjector$2(LauncherInjector injector, AppComponentHolder holder) {
      this.injector = injector;
      this.holder = holder;
      // The graph is captured at construction time. If the holder had none, every get call fails.
      this.appComponent = holder.appComponent;
   }

   @Override
   public final Object get() {
      return (EventLogger2)Preconditions.checkNotNull(this.appComponent.getEventLogger(), "Cannot return null from a non-@Nullable component method");
   }
}
