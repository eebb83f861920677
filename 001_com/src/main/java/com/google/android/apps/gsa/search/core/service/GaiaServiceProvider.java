package com.google.android.apps.gsa.search.core.service;

import android.accounts.AccountManager;
import android.content.Context;

import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.google.gaia.AccountStore;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;

/**
 * Builds a new AccountProvider on every get(). All six dependencies are resolved first, in the
 * order the AccountProvider constructor takes them.
 */
public final class GaiaServiceProvider implements a.a.d_2 {
   private final d.a.a_2 context;
   private final d.a.a_2 accountConfig;
   private final d.a.a_2 taskRunner;
   private final d.a.a_2 accountStore;
   private final d.a.a_2 accountManager;
   private final d.a.a_2 backgroundTaskScheduler;

   public GaiaServiceProvider(d.a.a_2 context, d.a.a_2 accountConfig, d.a.a_2 taskRunner, d.a.a_2 accountStore, d.a.a_2 accountManager, d.a.a_2 backgroundTaskScheduler) {
      this.context = context;
      this.accountConfig = accountConfig;
      this.taskRunner = taskRunner;
      this.accountStore = accountStore;
      this.accountManager = accountManager;
      this.backgroundTaskScheduler = backgroundTaskScheduler;
   }

   @Override
   public final Object get() {
      Context context = (Context)this.context.get();
      AccountConfig accountConfig = (AccountConfig)this.accountConfig.get();
      TaskRunner taskRunner = (TaskRunner)this.taskRunner.get();
      AccountStore accountStore = (AccountStore)this.accountStore.get();
      AccountManager accountManager = (AccountManager)this.accountManager.get();
      BackgroundTaskScheduler backgroundTaskScheduler = (BackgroundTaskScheduler)this.backgroundTaskScheduler.get();
      // This creates a fresh instance, so repeated get() calls give AccountProviders that share
      // their dependencies but no state of their own.
      AccountProvider accountProvider = new AccountProvider(context, accountConfig, taskRunner, accountStore, accountManager, backgroundTaskScheduler);
      return (AccountProvider)a.a.k_2.b(accountProvider, "Cannot return null from a non-@Nullable @Provides method");
   }
}
