/*
 * Acts as a dagger Factory that turns six injected providers into a ready AccountProvider and
 * fails fast instead of ever returning null.
 */
package com.google.android.apps.gsa.search.core.service;

import android.accounts.AccountManager;
import android.content.Context;

import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.google.gaia.AccountStore;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a new AccountProvider on every get(). All six dependencies are resolved first, in the
 * order the AccountProvider constructor takes them.
 */
public final class GaiaServiceProvider implements Factory {
   /**
    * Each field holds a Provider, not a value, so the providers' own scoping decides whether
    * AccountProviders built here share objects or get fresh ones.
    */
   private final Provider context;
   private final Provider accountConfig;
   private final Provider taskRunner;
   private final Provider accountStore;
   private final Provider accountManager;
   private final Provider backgroundTaskScheduler;

   /**
    * The constructor only stores the providers. Nothing is resolved until get() runs.
    */
   public GaiaServiceProvider(Provider context, Provider accountConfig, Provider taskRunner, Provider accountStore, Provider accountManager, Provider backgroundTaskScheduler) {
      this.context = context;
      this.accountConfig = accountConfig;
      this.taskRunner = taskRunner;
      this.accountStore = accountStore;
      this.accountManager = accountManager;
      this.backgroundTaskScheduler = backgroundTaskScheduler;
   }

   @Override
   public final Object get() {
      // Each cast throws ClassCastException if a provider yields the wrong type. A null value
      // passes its cast and is handed to the AccountProvider constructor as is, since only the
      // finished result is checked.
      Context context = (Context)this.context.get();
      AccountConfig accountConfig = (AccountConfig)this.accountConfig.get();
      TaskRunner taskRunner = (TaskRunner)this.taskRunner.get();
      AccountStore accountStore = (AccountStore)this.accountStore.get();
      AccountManager accountManager = (AccountManager)this.accountManager.get();
      BackgroundTaskScheduler backgroundTaskScheduler = (BackgroundTaskScheduler)this.backgroundTaskScheduler.get();
      // This creates a fresh instance, so repeated get() calls give AccountProviders that share
      // their dependencies but no state of their own.
      AccountProvider accountProvider = new AccountProvider(context, accountConfig, taskRunner, accountStore, accountManager, backgroundTaskScheduler);
      // A new expression never yields null, so this check always passes here and never throws.
      return Preconditions.checkNotNull(accountProvider, "Cannot return null from a non-@Nullable @Provides method");
   }
}
