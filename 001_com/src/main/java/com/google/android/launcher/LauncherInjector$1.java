package com.google.android.launcher;

import com.google.android.apps.gsa.di.ComponentGraph;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

class LauncherInjector$1 implements Factory {
   final LauncherInjector injector;
   final AppComponentHolder holder;
   private final ComponentGraph appComponent;

   LauncherInjector$1(LauncherInjector injector, AppComponentHolder holder) {
      this.injector = injector;
      this.holder = holder;
      // appComponent is copied from the holder once, here. Later changes to the holder are not
      // seen.
      this.appComponent = holder.appComponent;
   }

   @Override
   public final Object get() {
      return (TaskExecutor)Preconditions.checkNotNull(this.appComponent.getConcurrentLock(), "Cannot return null from a non-@Nullable component method");
   }
}
