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

/**
 * Builds a GaiaAccountHolder and, as a side effect of get(), registers account listeners with the
 * AccountProvider.
 */
public final class SearchServiceProvider implements a.a.d_2 {
   private final d.a.a_2 accountProvider;
   private final d.a.a_2 sidekickAccountListener;
   private final d.a.a_2 context;
   private final d.a.a_2 nowOptInStore;
   private final d.a.a_2 configProvider;
   private final d.a.a_2 libraryComponent;
   private final d.a.a_2 taskRunner;
   private final d.a.a_2 phenotypeSettings;
   private final d.a.a_2 accountConfigStore;
   private final d.a.a_2 nowSyncClient;
   private final d.a.a_2 flags;
   private final d.a.a_2 sidekickModule;
   private final d.a.a_2 executedUserActionStore;
   private final d.a.a_2 firstLazyDependency;
   private final d.a.a_2 secondLazyDependency;
   private final d.a.a_2 directDependency;
   private final d.a.a_2 thirdLazyDependency;
   private final d.a.a_2 fourthLazyDependency;
   private final d.a.a_2 hotwordAccountListener;
   private final d.a.a_2 fifthLazyDependency;
   private final d.a.a_2 assistClientTraceEventManager;

   /**
    * The constructor only stores its arguments; none of them is resolved until get() runs.
    */
   public SearchServiceProvider(d.a.a_2 accountProvider, d.a.a_2 sidekickAccountListener, d.a.a_2 context, d.a.a_2 nowOptInStore, d.a.a_2 configProvider, d.a.a_2 libraryComponent, d.a.a_2 taskRunner, d.a.a_2 phenotypeSettings, d.a.a_2 accountConfigStore, d.a.a_2 nowSyncClient, d.a.a_2 flags, d.a.a_2 sidekickModule, d.a.a_2 executedUserActionStore, d.a.a_2 firstLazyDependency, d.a.a_2 secondLazyDependency, d.a.a_2 directDependency, d.a.a_2 thirdLazyDependency, d.a.a_2 fourthLazyDependency, d.a.a_2 hotwordAccountListener, d.a.a_2 fifthLazyDependency, d.a.a_2 assistClientTraceEventManager) {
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

   @Override
   public final Object get() {
      AccountProvider accountProvider = (AccountProvider)this.accountProvider.get();
      SidekickAccountListener sidekickAccountListener = (SidekickAccountListener)this.sidekickAccountListener.get();
      Context context = (Context)this.context.get();
      NowOptInStore nowOptInStore = (NowOptInStore)this.nowOptInStore.get();
      ConfigProvider configProvider = (ConfigProvider)this.configProvider.get();
      com.google.android.libraries.a.a_2 libraryComponent = (com.google.android.libraries.a.a_2)this.libraryComponent.get();
      TaskRunnerNonUi taskRunner = (TaskRunnerNonUi)this.taskRunner.get();
      PhenotypeSettings phenotypeSettings = (PhenotypeSettings)this.phenotypeSettings.get();
      AccountConfigStore accountConfigStore = (AccountConfigStore)this.accountConfigStore.get();
      NowSyncClient nowSyncClient = (NowSyncClient)this.nowSyncClient.get();
      GsaConfigFlags flags = (GsaConfigFlags)this.flags.get();
      SidekickModule sidekickModule = (SidekickModule)this.sidekickModule.get();
      ExecutedUserActionStore executedUserActionStore = (ExecutedUserActionStore)this.executedUserActionStore.get();
      // These five go through a.a.c_2.d instead of get(), and directDependency is passed on as is,
      // so get() is never called on those six fields here.
      a.a_2 firstLazyDependency = a.a.c_2.d(this.firstLazyDependency);
      a.a_2 secondLazyDependency = a.a.c_2.d(this.secondLazyDependency);
      d.a.a_2 directDependency = this.directDependency;
      a.a_2 thirdLazyDependency = a.a.c_2.d(this.thirdLazyDependency);
      a.a_2 fourthLazyDependency = a.a.c_2.d(this.fourthLazyDependency);
      HotwordAccountListener hotwordAccountListener = (HotwordAccountListener)this.hotwordAccountListener.get();
      a.a_2 fifthLazyDependency = a.a.c_2.d(this.fifthLazyDependency);
      AssistClientTraceEventManager assistClientTraceEventManager = (AssistClientTraceEventManager)this.assistClientTraceEventManager.get();
      // Most of these parameters share the type a.a_2, so swapping any of them still compiles.
      // Keep the order exactly: directDependency goes between the second and third, and fifth goes
      // after fourth.
      NowOptInSettings nowOptInSettings = new NowOptInSettings(nowOptInStore, configProvider, libraryComponent, taskRunner, accountProvider, phenotypeSettings, accountConfigStore, nowSyncClient, flags, sidekickModule, executedUserActionStore, firstLazyDependency, secondLazyDependency, directDependency, thirdLazyDependency, fourthLazyDependency, fifthLazyDependency, assistClientTraceEventManager);
      // Every get() builds a new NowOptInSettings and a new PhenotypeAccountListener and registers
      // them. This happens before the holder is built, so the settings inside the returned holder
      // are already registered.
      accountProvider.registerAccountListeners(nowOptInSettings, sidekickAccountListener, hotwordAccountListener, new PhenotypeAccountListener(flags, phenotypeSettings, configProvider));
      GaiaAccountHolder holder = new GaiaAccountHolder(accountProvider, nowOptInSettings);
      // The holder is built with the same accountProvider and nowOptInSettings used in the
      // registration above.
      return (GaiaAccountHolder)a.a.k_2.b(holder, "Cannot return null from a non-@Nullable @Provides method");
   }
}
