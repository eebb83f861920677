/*
 * Supplies the reminders helper for the signed-in account, or null when there is none. The helper
 * is a RemindersHelperWrapper cached on the shared RemindersAccountChecker and rebuilt whenever
 * the account name differs from the cached one. Building it does no work yet: the wrapper's loader
 * runs only when the wrapper first needs a helper. It then checks consumer status and waits for
 * the reminders module before asking it for the real helper.
 */
package com.google.android.apps.gsa.sidekick.main.reminders;

import android.content.Context;

import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RemindersHelperProvider implements Factory {
  private final Provider accountProvider;
  private final RemindersAccountChecker accountChecker;
  private final Provider contextProvider;
  private final Provider moduleManagerProvider;
  private final Provider taskRunnerProvider;

  @Override
  public final Object get() {
    // All providers are resolved on each call, even when the cached helper is returned unchanged.
    final RemindersAccountChecker accountChecker = this.accountChecker;
    final AccountProvider accountProvider = (AccountProvider) this.accountProvider.get();
    final ExtraDexRegistry extraDexRegistry = (ExtraDexRegistry) moduleManagerProvider.get();
    final Context context = (Context) contextProvider.get();
    final TaskRunner taskRunner = (TaskRunner) taskRunnerProvider.get();
    String accountName = accountProvider.getAccountName();
    if (accountName == null) {
      return null;
    } else if (accountChecker.helper == null
        || !accountName.equals(accountChecker.helper.getAccountName())) {
      // The cached wrapper is replaced whenever the signed-in account changes.
      accountChecker.helper = new RemindersHelperWrapper(new FutureSource() {
        @Override
        public final ListenableFuture getFuture() {
          // This blocks on the account lookup, so it runs on the thread that first uses the
          // wrapper, which the wrapper requires to be off the main thread.
          boolean isConsumer = accountChecker
              .isConsumerAccount(accountProvider);
          return Futures.transform(
              extraDexRegistry.getFeatureFuture(RemindersModule.remindersModule),
              new Function() {
                @Override
                public Object apply(Object module) {
                  return ((RemindersModule) module)
                      .createGmsRemindersHelper(context, taskRunner, accountName, isConsumer);
                }
              });
        }
      }, accountName);
    }
    return accountChecker.helper;
  }

  public static Factory create(RemindersAccountChecker accountChecker,
      Provider accountProvider, Provider moduleManagerProvider, Provider contextProvider,
      Provider taskRunnerProvider) {
    return new RemindersHelperProvider(accountChecker, accountProvider, moduleManagerProvider,
        contextProvider, taskRunnerProvider);
  }

  public RemindersHelperProvider(RemindersAccountChecker accountChecker, Provider accountProvider,
      Provider moduleManagerProvider,
      Provider contextProvider,
      Provider taskRunnerProvider) {
    this.accountChecker = accountChecker;
    this.accountProvider = accountProvider;
    this.moduleManagerProvider = moduleManagerProvider;
    this.contextProvider = contextProvider;
    this.taskRunnerProvider = taskRunnerProvider;
  }
}
