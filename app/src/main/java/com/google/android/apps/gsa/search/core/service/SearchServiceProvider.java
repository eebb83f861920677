/*
 * Dagger factory that, on each get(), resolves an AccountProvider plus the stores, settings, flags
 * and listeners tied to the user's account. It assembles them into a NowOptInSettings and hands
 * that object, with three other listeners, to the AccountProvider for account events. It then
 * returns a GaiaAccountHolder pairing that provider and settings object. All object creation and
 * the registration side effect happen inside get(), never at construction.
 */
package com.google.android.apps.gsa.search.core.service;

import android.content.Context;

import com.google.android.apps.gsa.assist.AssistClientTraceEventManager;
import com.google.android.apps.gsa.phenotype.PhenotypeAccountListener;
import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.NowOptInStore;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.preferences.AccountConfigStore;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.sidekick.main.NowSyncClient;
import com.google.android.apps.gsa.sidekick.main.SidekickModule;
import com.google.android.apps.gsa.sidekick.main.account.SidekickAccountListener;
import com.google.android.apps.gsa.sidekick.main.inject.ExecutedUserActionStore;
import com.google.android.apps.gsa.speech.microdetection.HotwordAccountListener;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a GaiaAccountHolder and, as a side effect of get(), registers account listeners with the
 * AccountProvider.
 */
public final class SearchServiceProvider implements Factory {
   /**
    * Raw Provider fields, whose element types are fixed only by the casts in get(). A mismatched
    * provider there throws ClassCastException.
    */
   private final Provider accountProvider;
   private final Provider sidekickAccountListener;
   private final Provider context;
   private final Provider nowOptInStore;
   private final Provider configProvider;
   private final Provider libraryComponent;
   private final Provider taskRunner;
   private final Provider phenotypeSettings;
   private final Provider accountConfigStore;
   private final Provider nowSyncClient;
   private final Provider flags;
   private final Provider sidekickModule;
   private final Provider executedUserActionStore;
   private final Provider firstLazyDependency;
   private final Provider secondLazyDependency;
   /**
    * Of the six providers NowOptInSettings receives as Providers, this is the only one passed
    * without DoubleCheck.provider. Whether it yields the same object on each get() depends wholly
    * on the provider supplied here.
    */
   private final Provider directDependency;
   private final Provider thirdLazyDependency;
   private final Provider fourthLazyDependency;
   private final Provider hotwordAccountListener;
   private final Provider fifthLazyDependency;
   private final Provider assistClientTraceEventManager;

   /**
    * The constructor only stores its arguments; none of them is resolved until get() runs.
    */
   public SearchServiceProvider(Provider accountProvider, Provider sidekickAccountListener, Provider context, Provider nowOptInStore, Provider configProvider, Provider libraryComponent, Provider taskRunner, Provider phenotypeSettings, Provider accountConfigStore, Provider nowSyncClient, Provider flags, Provider sidekickModule, Provider executedUserActionStore, Provider firstLazyDependency, Provider secondLazyDependency, Provider directDependency, Provider thirdLazyDependency, Provider fourthLazyDependency, Provider hotwordAccountListener, Provider fifthLazyDependency, Provider assistClientTraceEventManager) {
      // Stores only; no argument is checked for null here.
      this.accountProvider = accountProvider;
      this.sidekickAccountListener = sidekickAccountListener;
      this.context = context;
      this.nowOptInStore = nowOptInStore;
      this.configProvider = configProvider;
      this.libraryComponent = libraryComponent;
      this.taskRunner = taskRunner;
      this.phenotypeSettings = phenotypeSettings;
      this.accountConfigStore = accountConfigStore;
      this.nowSyncClient = nowSyncClient;
      this.flags = flags;
      this.sidekickModule = sidekickModule;
      this.executedUserActionStore = executedUserActionStore;
      this.firstLazyDependency = firstLazyDependency;
      this.secondLazyDependency = secondLazyDependency;
      this.directDependency = directDependency;
      this.thirdLazyDependency = thirdLazyDependency;
      this.fourthLazyDependency = fourthLazyDependency;
      this.hotwordAccountListener = hotwordAccountListener;
      this.fifthLazyDependency = fifthLazyDependency;
      this.assistClientTraceEventManager = assistClientTraceEventManager;
   }

   /**
    * The provider calls run top to bottom, from accountProvider through
    * assistClientTraceEventManager. If any of them throws, nothing after it runs, so no settings
    * object is built and no listener is registered.
    */
   @Override
   public final Object get() {
      // One AccountProvider instance is also passed as a NowOptInSettings argument. The settings
      // object therefore holds the same provider it is registered on and wrapped with.
      AccountProvider accountProvider = (AccountProvider)this.accountProvider.get();
      // Resolved here but used only as a registration argument further down.
      SidekickAccountListener sidekickAccountListener = (SidekickAccountListener)this.sidekickAccountListener.get();
      Context context = (Context)this.context.get();
      NowOptInStore nowOptInStore = (NowOptInStore)this.nowOptInStore.get();
      ConfigProvider configProvider = (ConfigProvider)this.configProvider.get();
      // The libraryComponent field supplies the Clock given third to NowOptInSettings.
      com.google.android.libraries.clock.Clock libraryComponent = (com.google.android.libraries.clock.Clock)this.libraryComponent.get();
      TaskRunnerNonUi taskRunner = (TaskRunnerNonUi)this.taskRunner.get();
      PhenotypeSettings phenotypeSettings = (PhenotypeSettings)this.phenotypeSettings.get();
      AccountConfigStore accountConfigStore = (AccountConfigStore)this.accountConfigStore.get();
      NowSyncClient nowSyncClient = (NowSyncClient)this.nowSyncClient.get();
      // flags, phenotypeSettings and configProvider each go both into NowOptInSettings and into
      // the PhenotypeAccountListener built at registration. Within one get() call the two share
      // the same instances.
      GsaConfigFlags flags = (GsaConfigFlags)this.flags.get();
      SidekickModule sidekickModule = (SidekickModule)this.sidekickModule.get();
      ExecutedUserActionStore executedUserActionStore = (ExecutedUserActionStore)this.executedUserActionStore.get();
      // These five are wrapped in DoubleCheck.provider (asked once, on first use) instead of get(), and
      // directDependency is passed on as is, so get() is never called on those six fields here.
      Provider firstLazyDependency = DoubleCheck.provider(this.firstLazyDependency);
      // DoubleCheck.provider makes a new caching wrapper on every get(), so a value is reused only
      // inside one NowOptInSettings. A second holder from this factory asks the underlying
      // providers again.
      Provider secondLazyDependency = DoubleCheck.provider(this.secondLazyDependency);
      Provider directDependency = this.directDependency;
      Provider thirdLazyDependency = DoubleCheck.provider(this.thirdLazyDependency);
      Provider fourthLazyDependency = DoubleCheck.provider(this.fourthLazyDependency);
      // Resolved between the wrapped providers and passed only to registerAccountListeners, not to
      // NowOptInSettings.
      HotwordAccountListener hotwordAccountListener = (HotwordAccountListener)this.hotwordAccountListener.get();
      Provider fifthLazyDependency = DoubleCheck.provider(this.fifthLazyDependency);
      // Resolved eagerly, unlike the five wrapped providers before it, and passed last to
      // NowOptInSettings.
      AssistClientTraceEventManager assistClientTraceEventManager = (AssistClientTraceEventManager)this.assistClientTraceEventManager.get();
      // Most of these parameters share the type Provider, so swapping any of them still compiles.
      // Keep the order exactly: directDependency goes between the second and third, and fifth goes
      // after fourth.
      NowOptInSettings nowOptInSettings = new NowOptInSettings(nowOptInStore, configProvider, libraryComponent, taskRunner, accountProvider, phenotypeSettings, accountConfigStore, nowSyncClient, flags, sidekickModule, executedUserActionStore, firstLazyDependency, secondLazyDependency, directDependency, thirdLazyDependency, fourthLazyDependency, fifthLazyDependency, assistClientTraceEventManager);
      // Every get() builds a new NowOptInSettings and a new PhenotypeAccountListener and registers
      // them. This happens before the holder is built, so the settings inside the returned holder
      // are already registered.
      accountProvider.registerAccountListeners(nowOptInSettings, sidekickAccountListener, hotwordAccountListener, new PhenotypeAccountListener(flags, phenotypeSettings, configProvider));
      // If registerAccountListeners throws, this line is never reached and no holder is returned.
      GaiaAccountHolder holder = new GaiaAccountHolder(accountProvider, nowOptInSettings);
      // The holder is built with the same accountProvider and nowOptInSettings used in the
      // registration above.
      return Preconditions.checkNotNull(holder, "Cannot return null from a non-@Nullable @Provides method");
   }
}
