package com.google.android.launcher;

import com.google.android.apps.gsa.di.ComponentGraph;
import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

class LauncherInjector$6 implements Factory {
   final LauncherInjector injector;
   final AppComponentHolder holder;
   private final ComponentGraph appComponent;

   LauncherInjector$6(LauncherInjector injector, AppComponentHolder holder) {
      this.injector = injector;
      this.holder = holder;
      // Copies holder.appComponent once. A holder filled in after this point leaves this provider
      // with null.
      this.appComponent = holder.appComponent;
   }

   @Override
   public final Object get() {
      return (WorkDataConnection)Preconditions.checkNotNull(this.appComponent.getMultiUserManager(), "Cannot return null from a non-@Nullable component method");
   }
}
