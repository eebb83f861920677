/*
 * Fills the dependency fields of a NewOptInActivity. The constructor only stores fifteen
 * providers; nothing is resolved until injectMembers runs. Each injectMembers call then asks
 * fourteen of the providers for a value and assigns it straight to the matching activity field,
 * and wraps the fifteenth for later use. Whether two activities share an instance depends on each
 * provider's own scoping, since a fresh get call is made per injection.
 */
package com.google.android.apps.gsa.sidekick.main.optin;

import android.accounts.AccountManager;
import android.content.SharedPreferences;

import com.google.android.apps.gsa.search.core.FlagReader;
import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.OptInStrings;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.sidekick.main.RootComponents;
import com.google.android.apps.gsa.sidekick.main.SidekickState;
import com.google.android.apps.gsa.sidekick.main.inject.SidekickRequestHelper;
import com.google.android.apps.gsa.sidekick.shared.helper.ActionHelperSpec;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;

import dagger.MembersInjector;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

/**
 * Sets every injected field of NewOptInActivity from its provider. Several field names differ from
 * their types: optInHelper is OptInStrings, settingsResolver is FlagReader, playServicesHelper is
 * ActionHelperSpec and configStore is ExtraDexRegistry.
 */
public final class NewOptInActivityMembersInjector implements MembersInjector {
   /**
    * Set once in the constructor and only read in injectMembers. They are declared in alphabetical
    * order, which is not the order the constructor assigns them in.
    */
   private final Provider accountManagerProvider;
   private final Provider accountProviderProvider;
   private final Provider configFlagsProvider;
   private final Provider extraDexRegistryProvider;
   private final Provider optInSettingsProvider;
   private final Provider optInStringsProvider;
   private final Provider playServicesHelperProvider;
   private final Provider prefsProvider;
   private final Provider rootComponentsProvider;
   private final Provider screenAssistManagerProvider;
   private final Provider settingsResolverProvider;
   private final Provider sidekickRequestHelperProvider;
   private final Provider sidekickStateProvider;
   private final Provider taskRunnerProvider;
   private final Provider taskSchedulerProvider;

   @Override
   public final void injectMembers(Object obj) {
      // The argument must be a NewOptInActivity or null. Any other type fails here with
      // ClassCastException, before the null check below. A null reference passes the cast and
      // reaches that check.
      NewOptInActivity newOptInActivity = (NewOptInActivity) obj;
      // A null target is rejected instead of being skipped.
      if (newOptInActivity == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      }
      // The assignments follow the constructor's argument order, 1 through 14. Each one reads its
      // provider independently, so a provider that throws leaves the later fields unset.
      newOptInActivity.nowOptInSettings = (NowOptInSettings) this.optInSettingsProvider.get();
      newOptInActivity.accountProvider = (AccountProvider) this.accountProviderProvider.get();
      newOptInActivity.taskRunner = (TaskRunner) this.taskRunnerProvider.get();
      newOptInActivity.sidekickState = (SidekickState) this.sidekickStateProvider.get();
      newOptInActivity.sidekickRequestHelper = (SidekickRequestHelper) this.sidekickRequestHelperProvider.get();
      newOptInActivity.rootComponents = (RootComponents) this.rootComponentsProvider.get();
      newOptInActivity.taskScheduler = (BackgroundTaskScheduler) this.taskSchedulerProvider.get();
      newOptInActivity.accountManager = (AccountManager) this.accountManagerProvider.get();
      newOptInActivity.optInHelper = (OptInStrings) this.optInStringsProvider.get();
      newOptInActivity.prefs = (SharedPreferences) this.prefsProvider.get();
      // The field on the left keeps the activity's own name even where it does not match the type
      // it is given.
      newOptInActivity.settingsResolver = (FlagReader) this.settingsResolverProvider.get();
      newOptInActivity.playServicesHelper = (ActionHelperSpec) this.playServicesHelperProvider.get();
      newOptInActivity.configFlags = (GsaConfigFlags) this.configFlagsProvider.get();
      newOptInActivity.configStore = (ExtraDexRegistry) this.extraDexRegistryProvider.get();
      // Unlike the others, this provider is not resolved here. It is passed through DoubleCheck.lazy, and
      // that result is assigned.
      newOptInActivity.screenAssistManagerProvider = DoubleCheck.lazy(this.screenAssistManagerProvider);
   }

   /**
    * Argument order differs from field order: 1 optInSettings, 2 accountProvider, 3 taskRunner, 4
    * sidekickState, 5 sidekickRequestHelper, 6 rootComponents, 7 taskScheduler, 8 accountManager,
    * 9 optInStrings, 10 prefs, 11 settingsResolver, 12 playServicesHelper, 13 configFlags, 14
    * extraDexRegistry, 15 screenAssistManager.
    */
   public NewOptInActivityMembersInjector(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10, Provider provider11, Provider provider12, Provider provider13, Provider provider14, Provider provider15) {
      // The providers are stored as they are and are not called. A null among the first fourteen
      // goes unnoticed until injectMembers calls get on it, which then throws
      // NullPointerException.
      this.optInSettingsProvider = provider;
      this.accountProviderProvider = provider2;
      this.taskRunnerProvider = provider3;
      this.sidekickStateProvider = provider4;
      this.sidekickRequestHelperProvider = provider5;
      this.rootComponentsProvider = provider6;
      this.taskSchedulerProvider = provider7;
      this.accountManagerProvider = provider8;
      this.optInStringsProvider = provider9;
      this.prefsProvider = provider10;
      this.settingsResolverProvider = provider11;
      this.playServicesHelperProvider = provider12;
      this.configFlagsProvider = provider13;
      this.extraDexRegistryProvider = provider14;
      // DoubleCheck.lazy puts off the first get call on this provider until the activity first
      // asks the wrapper for a value. After that it keeps returning that same value.
      this.screenAssistManagerProvider = provider15;
   }
}
